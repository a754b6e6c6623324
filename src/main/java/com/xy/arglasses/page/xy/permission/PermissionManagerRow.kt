package com.xy.arglasses.page.xy.permission

/** One row of the permission manager list; [onAction] runs when the row is tapped. */
data class PermissionManagerRow(
    val id: String,
    val titleRes: Int,
    val descriptionRes: Int,
    val isGranted: Boolean,
    val onAction: () -> Unit,
)
