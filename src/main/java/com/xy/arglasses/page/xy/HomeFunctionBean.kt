/*
 * One home grid entry: a label, a drawable id, an activity class name string and an optional type.
 */
package com.xy.arglasses.page.xy

class HomeFunctionBean(var functionName: String, var icon: Int, var clazzName: String? = null,var type: Int? = 0) {
}
