/*
 * Empty view model; all behaviour comes from CommonViewModel.
 */
package com.xy.arglasses.page.xy

import com.xy.arglasses.common.CommonViewModel

class XyMainViewModel : CommonViewModel() {
}
