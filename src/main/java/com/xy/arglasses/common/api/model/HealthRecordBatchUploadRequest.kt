/*
 * Wraps the upload items under the JSON key records for one batch request.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class HealthRecordBatchUploadRequest(
    @SerializedName("records") val records: List<HealthRecordBatchUploadItem>
)
