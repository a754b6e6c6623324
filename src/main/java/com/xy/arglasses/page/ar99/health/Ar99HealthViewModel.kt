/*
 * Keeps health records per type, fetched from the API on the IO dispatcher and published in two
 * LiveData maps keyed by the type number. Each loader copies the current map, changes only the
 * requested type's entry and assigns a new map, so entries for other types survive.
 * loadRecentRecords also refreshes the latest-record map from its sorted list.
 */
package com.xy.arglasses.page.ar99.health

import androidx.lifecycle.MutableLiveData
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.HealthRecordDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Ar99HealthViewModel : CommonViewModel() {

    /**
     * Holds the newest record for each type. A type has no entry when its last load failed or
     * returned nothing.
     */
    val latestHomeRecords = MutableLiveData<Map<Int, HealthRecordDto>>(emptyMap())
    val recentRecords = MutableLiveData<Map<Int, List<HealthRecordDto>>>(emptyMap())

    fun loadLatestRecord(type: Int) {
        launch {
            val latest = withContext(Dispatchers.IO) {
                runCatching {
                    ApiClient.apiService.getHealthRecords(1, 1, type)
                }.getOrNull()
                    ?.takeIf { it.isSuccess }
                    ?.data
                    ?.firstOrNull()
            }
            // A thrown call, an unsuccessful response or empty data all give null here. That
            // removes the type's entry.
            val currentRecords = latestHomeRecords.value.orEmpty().toMutableMap()
            if (latest == null) {
                currentRecords.remove(type)
            } else {
                currentRecords[type] = latest
            }
            latestHomeRecords.value = currentRecords
        }
    }

    fun loadRecentRecords(
        type: Int,
        pageSize: Int = 15
    ) {
        launch {
            // Failures and unsuccessful responses become an empty list. Sorting puts the largest
            // measuredAtSec first, so 100, 300, 200 becomes 300, 200, 100.
            val records = withContext(Dispatchers.IO) {
                (runCatching {
                    ApiClient.apiService.getHealthRecords(1, pageSize, type)
                }.getOrNull()
                    ?.takeIf { it.isSuccess }
                    ?.data
                    .orEmpty()).sortedByDescending { it.measuredAtSec }
                    // A new list on every load, empty ones included, so an observer can tell this
                    // type's answer from an update for another type.
                    .toMutableList()
            }

            recentRecords.value = recentRecords.value.orEmpty().toMutableMap().apply {
                this[type] = records
            }

            // The first sorted record becomes the latest entry, so the 300 record above is this
            // type's latest.
            latestHomeRecords.value = latestHomeRecords.value.orEmpty().toMutableMap().apply {
                val latest = records.firstOrNull()
                if (latest == null) {
                    remove(type)
                } else {
                    this[type] = latest
                }
            }
        }
    }
}
