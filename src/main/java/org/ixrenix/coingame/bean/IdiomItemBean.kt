package org.ixrenix.coingame.bean

/**
 * One idiom question of the idiom quiz, as stored in IDIOM_DATA (Gson JSON list): the idiom, the
 * character to find (its first place in the idiom is left blank), the eight options ans_1..ans_8
 * and whether it was played today.
 */
data class IdiomItemBean(
    var idiom: String? = null,
    var answer: String? = null,
    var ans_1: String? = null,
    var ans_2: String? = null,
    var ans_3: String? = null,
    var ans_4: String? = null,
    var ans_5: String? = null,
    var ans_6: String? = null,
    var ans_7: String? = null,
    var ans_8: String? = null,
    var todayPlay: Boolean = false
)
