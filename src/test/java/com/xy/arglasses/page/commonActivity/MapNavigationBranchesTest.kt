/*
 * Covers the map page's side paths: a denied location permission, a picked result saved to history
 * with its distance, a destination at the user's own position, and navigation ended by a lost
 * glasses link. Setup chooses English, logs a user in, marks the notice agreed, and enables
 * location and the GPS provider in the shadow LocationManager. Each test that needs a fix grants
 * ACCESS_FINE_LOCATION itself before opening the map. openAt builds MapActivity, advances the main
 * looper, then injects a GPS fix. pickSearchResult registers a place with PoiSearch and drives the
 * search popup until that place is picked.
 */
package com.xy.arglasses.page.commonActivity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.amap.api.services.poisearch.PoiSearch
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.englishChosen
import com.xy.arglasses.page.ar99.navi.MapLocationPermissionPopup
import com.xy.arglasses.page.ar99.navi.MapSearchViewModel
import com.xy.arglasses.page.ar99.navi.PopupMapSearch
import com.xy.ksdk.protos.XyNavi
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The map page's gates and error paths: location permission, search results, route failure, a lost link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MapNavigationBranchesTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }
    private val locations by lazy { app.getSystemService(LocationManager::class.java) }
    private lateinit var glasses: JoinedGlasses

    @Before
    fun setUp() {
        englishChosen()
        StandInBackend.login("13800000032")
        SpHelper.setUserNoticeAgreed()
        glasses = JoinedGlasses()
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = glasses.close()

    /**
     * Advances the main looper's clock by the given seconds (one by default) and runs every task
     * due by then.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun openAt(latitude: Double, longitude: Double): MapActivity {
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // Six seconds of looper time pass before the fix, the same wait the navigation job test's
        // at helper uses.
        idle(6)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            // Both clocks are set to now, so the fix's timestamps match the simulated clock.
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        idle()
        return map
    }

    /**
     * Depth-first search that also checks this view itself; it returns the first view of the given
     * type, or null if there is none.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * A toast with a custom view gives the text of the first TextView in it; otherwise the plain
     * toast text is used.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.find(TextView::class.java)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /** The map service knows the place; the user searches its name and picks the result. */
    private fun pickSearchResult(map: MapActivity, name: String, latitude: Double, longitude: Double) {
        PoiSearch.addPlace(name, latitude, longitude)
        map.binding.llPoiInfo.performClick()
        idle()
        val search = map.window.decorView.find(PopupMapSearch::class.java)!!
        // Sending IME_ACTION_SEARCH runs the search the same way the keyboard's search key does.
        search.findViewById<EditText>(R.id.etSearch).apply { setText(name) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        search.findViewById<RecyclerView>(R.id.recyclerViewResult).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    @Test
    fun withoutLocationPermissionThePageAsksForItAndPlansNothing() {
        // No permission is granted in this test, so the page must show its permission popup.
        val map = openAt(30.2400, 120.1500)
        val ask = map.window.decorView.find(MapLocationPermissionPopup::class.java)!!
        assertEquals(app.getString(R.string.map_location_permission_title),
            ask.findViewById<TextView>(R.id.tv_location_permission_title).text.toString())
        ask.findViewById<View>(R.id.tv_location_permission_later).performClick()
        idle()
        // After "later" the popup is gone and no location has been taken.
        assertNull(map.window.decorView.find(MapLocationPermissionPopup::class.java))
        assertNull(map.viewModel.currentLocation.value)

        // The user's next action asks again; "enable" opens the app's settings page.
        map.binding.btnCurrentLocation.performClick()
        idle()
        map.window.decorView.find(MapLocationPermissionPopup::class.java)!!
            .findViewById<View>(R.id.tv_location_permission_enable).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(map).nextStartedActivity.action)
        assertFalse(map.binding.bottomRoutePlanContainer.isVisible)
    }

    @Test
    fun aPickedSearchResultIsKeptInHistoryWithItsDistanceAndPlanned() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val map = openAt(30.2400, 120.1500)
        pickSearchResult(map, "Museum", 30.2400, 120.1600)

        // A new MapSearchViewModel still sees the entry, so history outlives the map page's own
        // view model.
        val kept = MapSearchViewModel().searchHistory.also { idle() }.value!!.first()
        // The expected distance is computed with the same Location.distanceBetween and truncated;
        // 0.01° of longitude at 30.24° is about 960 m.
        val metres = FloatArray(1).also { Location.distanceBetween(30.24, 120.15, 30.24, 120.16, it) }[0]
        assertEquals("Museum" to metres.toInt(), kept.name to kept.distance)
        assertEquals("Museum", map.binding.tvRouteDestination.text.toString())
        assertTrue(map.binding.bottomRoutePlanContainer.isVisible)
    }

    @Test
    fun aDestinationWhereTheUserStandsGetsNoRoute() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val map = openAt(30.2400, 120.1500)
        // The destination has the same coordinates as the current fix.
        pickSearchResult(map, "Here", 30.2400, 120.1500)

        // The failure toast must be the route-plan-failed string formatted with the code 20001.
        assertEquals(app.getString(R.string.map_route_plan_failed_with_code, 20001), toastText())
        assertFalse(map.binding.bottomRoutePlanContainer.isVisible)
        assertFalse(map.binding.btnStartGlassesNavi.isEnabled)
    }

    @Test
    fun aLostGlassesLinkEndsNavigationWithoutAStopCommand() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val map = openAt(30.2400, 120.1500)
        pickSearchResult(map, "Station", 30.2500, 120.1500)
        map.binding.btnStartGlassesNavi.performClick()
        // Consumes the start request, so the none() check below only sees requests sent after the
        // link is lost.
        glasses.next(XyNavi.NaviDisplayNaviStartRequest::class.java)

        // The test stands for the lost link by posting this Emsg on the default EventBus, then
        // lets the looper run the handlers.
        EventBus.getDefault().post(Emsg(10001, 0))
        idle()
        // No stop request may go out after the link is lost.
        glasses.none(XyNavi.NaviDisplayNaviStopRequest::class.java)
        assertFalse(map.binding.naviViewContainer.isVisible)
        assertEquals("Station", map.binding.tvRouteDestination.text.toString())
        // The page returns to the route plan with the same destination still set.
        assertTrue(map.binding.bottomRoutePlanContainer.isVisible)
    }
}
