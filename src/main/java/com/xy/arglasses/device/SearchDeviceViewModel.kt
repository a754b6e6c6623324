/*
 * Empty subclass; all of its behavior comes from CommonViewModel.
 */
package com.xy.arglasses.device

import com.xy.arglasses.common.CommonViewModel

class SearchDeviceViewModel : CommonViewModel()
