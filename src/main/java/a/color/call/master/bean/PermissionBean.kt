package a.color.call.master.bean

/**
 * One row of the permission checklist: which permission, what it is for, whether it is granted,
 * and the icons for both states.
 */
data class PermissionBean(
    val id: Int,
    val title: String,
    val usage: String,
    var hasGrant: Boolean,
    val resIdGrant: Int,
    val resIdNotGrant: Int
)
