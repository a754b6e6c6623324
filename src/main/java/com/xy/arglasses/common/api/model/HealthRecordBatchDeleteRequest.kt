/*
 * Holds the record ids that the server should delete in one batch.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class HealthRecordBatchDeleteRequest(
    @SerializedName("ids") val ids: List<String>
)
