/*
 * Walks one navigation from search to arrival. A place registered with PoiSearch is found by one
 * word of its name and picked. The route plan must then show the destination and its distance in
 * kilometres. The start request carries both to the glasses, and a fix halfway along sends a
 * guidance update with the distance left. After a fix next to the destination and a ten-second
 * wait, the phone sends a stop request and the glasses' navigation display is cleared.
 */
package com.xy.arglasses.page.commonActivity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.view.isVisible
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.poisearch.PoiSearch
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.englishChosen
import com.xy.ksdk.protos.XyNavi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Map navigation: a destination picked on the phone is planned, and its guidance reaches the glasses until arrival. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MapNavigationJobTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }
    private val locations by lazy { app.getSystemService(LocationManager::class.java) }
    private lateinit var glasses: JoinedGlasses

    @Before
    fun setUp() {
        englishChosen()
        StandInBackend.login("13800000031")
        SpHelper.setUserNoticeAgreed()
        glasses = JoinedGlasses()
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = glasses.close()

    /** The phone's GPS reports this place, some seconds after the last fix. */
    private fun at(latitude: Double, longitude: Double) {
        // Six seconds of looper time pass before each fix, so every fix arrives some seconds after
        // the one before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Straight-line distance in metres between two points, from Location.distanceBetween.
     */
    private fun metres(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double) =
        FloatArray(1).also { Location.distanceBetween(fromLat, fromLng, toLat, toLng, it) }[0]

    @Test
    fun aSearchedDestinationIsPlannedAndItsGuidanceReachesTheGlassesUntilArrival() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        PoiSearch.addPlace("West Lake", 30.2500, 120.1500)
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        at(30.2400, 120.1500)

        // The search box opens the search page; a word of its name finds the destination, and its row picks it.
        map.binding.llPoiInfo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The lowercase word "lake" is enough to find "West Lake".
        map.window.decorView.findViewById<EditText>(R.id.etSearch).apply { setText("lake") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        val results = map.window.decorView.findViewById<RecyclerView>(R.id.recyclerViewResult)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        glasses.until { map.binding.bottomRoutePlanContainer.isVisible }
        // 0.01° of latitude here is about 1.1 km.
        val length = metres(30.2400, 120.1500, 30.2500, 120.1500)
        assertEquals("West Lake", map.binding.tvRouteDestination.text.toString())
        // Math.round gives whole metres and dividing by 1000.0 gives kilometres, so about 1100 m
        // is shown as about 1.1 km.
        assertEquals(app.getString(R.string.map_distance_km, Math.round(length) / 1000.0), map.binding.tvRouteDistance.text.toString())

        map.binding.btnStartGlassesNavi.performClick()
        val start = glasses.next(XyNavi.NaviDisplayNaviStartRequest::class.java)
        assertEquals("West Lake", start.dest)
        // The start request's total is the same distance rounded to whole metres.
        assertEquals(Math.round(length), start.totalDistance)

        at(30.2450, 120.1500)
        val guidance = glasses.next(XyNavi.NaviDisplayNaviInfoUpdateRequest::class.java)
        // From the halfway fix the distance left is again a rounded straight line to the
        // destination, about half the total.
        assertEquals(Math.round(metres(30.2450, 120.1500, 30.2500, 120.1500)), guidance.remainDistance)
        assertEquals("West Lake", guidance.hintText)
        // Guidance is only checked after the glasses' navigation state shows it has arrived.
        glasses.until { glasses.navi.guidance() != null }
        assertTrue(map.binding.naviViewContainer.isVisible)

        // Arrived: after the arrival prompt's wait the phone leaves navigation and the glasses display clears.
        at(30.2499, 120.1500)
        // Ten seconds of looper time cover the wait after the arrival prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        glasses.next(XyNavi.NaviDisplayNaviStopRequest::class.java)
        glasses.until { glasses.navi.shown() == null }
        assertNull(glasses.navi.guidance())
        assertTrue(map.binding.bottomRoutePlanContainer.isVisible)
    }
}
