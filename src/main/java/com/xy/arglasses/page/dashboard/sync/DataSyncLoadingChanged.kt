/*
 * Carries no data; posting it signals that the overall syncing flag changed.
 */
package com.xy.arglasses.page.dashboard.sync

class DataSyncLoadingChanged
