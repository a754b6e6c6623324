/*
 * Declares an empty view model that adds nothing to CommonViewModel.
 */
package com.xy.arglasses.page.commonActivity

import com.xy.arglasses.common.CommonViewModel

class AiAssistantViewModel : CommonViewModel() {
}
