/*
 * Keeps page text as a compile-time HTML constant. Being a const val inside an object, it reaches
 * Java as the static field ArticleContent.Content.content, with its pieces joined into one
 * literal.
 */
package org.ixrenix.coingame.article

/**
 * Texts shown by ArticleActivity.
 */
class ArticleContent {
    /** The withdraw rules ("兑换须知") of the "Me" page, as HTML. */
    object Content {
        const val content: String = "<html><body style=\"padding:12px;color:#333\">" +
            "<h3>兑换须知</h3>" +
            "<p>1. 10000金币可兑换1元，金币在每次任务完成后自动到账。</p>" +
            "<p>2. 每天可提现一次，提现申请提交后将在到账时间内打到您的支付宝账户。</p>" +
            "<p>3. 请填写与支付宝账户一致的真实姓名，信息有误将导致提现失败。</p>" +
            "<p>4. 新手提现仅限一次，需在出现后48小时内完成。</p>" +
            "</body></html>"
    }
}
