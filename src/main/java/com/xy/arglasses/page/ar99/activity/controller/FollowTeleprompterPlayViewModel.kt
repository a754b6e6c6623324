/*
 * Empty view model extending CommonViewModel with no state or logic.
 */
package com.xy.arglasses.page.ar99.activity.controller

import com.xy.arglasses.common.CommonViewModel

class FollowTeleprompterPlayViewModel : CommonViewModel() {

}
