/*
 * Shows the detail page for one health metric, picked by an integer type (1 heart rate, 2 blood
 * oxygen, 3 temperature). The page reads two per-type maps from an activity-scoped
 * Ar99HealthViewModel: the home page's latest record and the recent-record lists. It redraws
 * everything through render whenever either map changes. Pull-to-refresh, a changed result from
 * the history screen, and EventBus updates for this type all ask the view model to load recent
 * records again. The loading and pendingManualRefresh flags track whether such a request is still
 * waiting, and the recentRecords observer clears them once a new list for this type arrives.
 */
package com.xy.arglasses.page.ar99.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lib.xy.util.InsetsHelper
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.HealthRecordDto
import com.xy.arglasses.databinding.ItemHealthDetailPageBinding
import com.xy.arglasses.page.ar99.activity.Ar99HealthHistoryActivity
import com.xy.arglasses.page.ar99.adapter.HealthDetailRecordAdapter
import com.xy.arglasses.page.ar99.health.Ar99HealthViewModel
import com.xy.arglasses.page.ar99.health.HealthRecordsUpdatedEvent
import com.xy.arglasses.page.ar99.health.HealthUiHelper
import com.xy.arglasses.page.ar99.health.HealthUiRecord
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthDetailFragment : Fragment(){

    /**
     * newInstance writes the literal "arg_type" because the companion cannot read this instance
     * property, so the two strings must stay identical.
     */
    private val ARG_TYPE = "arg_type"

    private var _binding: ItemHealthDetailPageBinding? = null
    /**
     * Assigned in onViewCreated from the activity's store, so every detail page hosted by the same
     * activity shares one view model and its cached maps.
     */
    private lateinit var viewModel: Ar99HealthViewModel
    private val recordAdapter = HealthDetailRecordAdapter()

    // 1 = heart rate, 2 = blood oxygen, 3 = temperature
    private var type: Int = 1

    /**
     * Keyed by metric type; a key may map to null when the home data holds no record for that
     * type.
     */
    private var latestRecords: Map<Int, HealthRecordDto?> = emptyMap()
    /**
     * Presence of a key means a load for that type has answered, even with an empty list;
     * requestInitialLoadIfNeeded and onViewCreated test the key rather than the contents.
     */
    private var recentRecords: Map<Int, List<HealthRecordDto>> = emptyMap()
    /**
     * A loading request only shows the page spinner while there is nothing else to display, as
     * worked out in render.
     */
    private var loading = false
    /**
     * Set only by requestManualRefresh, so that the observer knows to stop the pull-to-refresh
     * animation when the answer lands.
     */
    private var pendingManualRefresh = false

    /**
     * Registered during construction, since activity-result launchers have to be registered before
     * the fragment is created. A refresh runs only when the history screen returns RESULT_OK and
     * also sets the boolean extra to true.
     */
    private val historyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK && result.data?.getBooleanExtra("extra_history_changed", false) == true) {
            requestManualRefresh()
        }
    }

    /**
     * Throws between onDestroyView and the next onCreateView; onHealthRecordsUpdated checks
     * _binding itself because events are not tied to the view lifecycle.
     */
    private val binding: ItemHealthDetailPageBinding
        get() = _binding ?: throw IllegalStateException("HealthDetailFragment binding is not available")

    companion object {
        fun newInstance(type: Int): HealthDetailFragment {
            return HealthDetailFragment().apply {
                arguments = Bundle().apply { putInt("arg_type", type) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when arguments exist but lack the key, so the fallback 1 applies only
        // when arguments are null; a type of 0 ends up in the generic reference branch of
        // bindAnalysis.
        type = arguments?.getInt(ARG_TYPE) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ItemHealthDetailPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: views are set up and both caches are seeded before the first render,
        // and only then are the observers attached. When observe immediately delivers the current
        // value, the list for this type is the same object as the seeded one, so the observer
        // leaves loading unchanged.
        viewModel = ViewModelProvider(requireActivity()).get(Ar99HealthViewModel::class.java)
        setupViews()
        latestRecords = viewModel.latestHomeRecords.value ?: emptyMap()
        recentRecords = viewModel.recentRecords.value ?: emptyMap()
        // Loading stays true until some answer for this type is cached, so a first visit shows the
        // page spinner instead of the empty state.
        loading = !recentRecords.containsKey(type)
        render()
        observeData()
        requestInitialLoadIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids a duplicate-registration error. Between onStop and the next onStart no
        // updates are received, and none are replayed later.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // The view can be collected after this point; the observers stop because they use
        // viewLifecycleOwner.
        _binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthRecordsUpdated(event: HealthRecordsUpdatedEvent) {
        // Ignores updates for other metrics and any event that arrives while no view exists, since
        // render would throw on the missing binding.
        if (event.type != type || _binding == null) {
            return
        }
        requestRealtimeRefresh()
    }

    private fun setupViews() {
        binding.rvRecords.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecords.adapter = recordAdapter
        // Scrolling is turned off for the list, which sits inside the page's own scrolling
        // content.
        binding.rvRecords.isNestedScrollingEnabled = false
        InsetsHelper.applyBottomSafePadding(binding.layoutContent)
        InsetsHelper.applyBottomSafeMargin(binding.tvPageEmptyBottomHint)
        
        // 配置下拉刷新
        binding.refreshLayout.setEnableLoadMore(false)
        // The spinner started by the pull is stopped in the recentRecords observer, not here.
        binding.refreshLayout.setOnRefreshListener {
            requestManualRefresh()
        }
    }

    private fun observeData() {
        viewModel.latestHomeRecords.observe(viewLifecycleOwner) { records ->
            latestRecords = records ?: emptyMap()
            render()
        }
        viewModel.recentRecords.observe(viewLifecycleOwner) { records ->
            val previousForType = recentRecords[type]
            recentRecords = records ?: emptyMap()
            // Only an answer that holds a new entry for this type's key ends loading and stops the
            // pull-to-refresh spinner. Updates for other types leave both as they are.
            if (recentRecords.containsKey(type) && recentRecords[type] !== previousForType) {
                loading = false
                if (pendingManualRefresh) {
                    binding.refreshLayout.finishRefresh()
                    pendingManualRefresh = false
                }
            }
            render()
        }
    }

    private fun requestInitialLoadIfNeeded() {
        // An empty cached list counts as loaded, so no request is sent for it.
        if (recentRecords.containsKey(type)) return
        loading = true
        render()
        viewModel.loadRecentRecords(type)
    }

    private fun requestManualRefresh() {
        pendingManualRefresh = true
        loading = true
        render()
        viewModel.loadRecentRecords(type)
    }

    private fun requestRealtimeRefresh() {
        // With cached records the refresh runs silently; with none, loading is set so the page
        // spinner can appear until the answer arrives.
        val hasCache = !recentRecords[type].isNullOrEmpty()
        loading = !hasCache
        render()
        viewModel.loadRecentRecords(type)
    }

    /**
     * Example: loading true with no current record and no list shows only the page spinner. The
     * same state with loading false shows only the empty page. Any record at all shows the content
     * and hides both.
     */
    private fun render() {
        val currentRecord = currentRecord()
        val ui = recentRecords[type].orEmpty()
            .map { HealthUiHelper.toUiRecord(requireContext(), it) }
            .take(3)
        val hasAny = currentRecord != null || ui.isNotEmpty()
        val showPageLoading = loading && !hasAny

        binding.layoutContent.isVisible = hasAny
        binding.layoutPageLoading.isVisible = showPageLoading
        binding.layoutPageEmpty.isVisible = !hasAny && !showPageLoading
        if (!hasAny) {
            recordAdapter.setList(emptyList())
            return
        }
        bindCurrentCard(currentRecord)
        bindAnalysis(currentRecord)
        bindRecords(ui)
    }

    /**
     * The first entry of the recent list takes precedence. The home page's latest record is used
     * only when the recent list is missing or empty.
     */
    private fun currentRecord(): HealthUiRecord? {
        val recentRecord = recentRecords[type]
            ?.firstOrNull()
            ?.let { HealthUiHelper.toUiRecord(requireContext(), it) }
        if (recentRecord != null) return recentRecord
        return latestRecords[type]?.let { HealthUiHelper.toUiRecord(requireContext(), it) }
    }

    private fun bindCurrentCard(currentRecord: HealthUiRecord?) {
        binding.tvCurrentValue.text = currentRecord?.displayValue ?: "--"
        binding.tvCurrentUnit.text = currentRecord?.unit ?: HealthUiHelper.unit(requireContext(), type)
        binding.tvCurrentTime.text = currentRecord?.displayTime ?: "--"
        binding.tvCurrentIcon.setImageResource(HealthUiHelper.currentIconRes(type))
        // Sizes and bold style are applied again on every render, whatever the layout declares.
        binding.tvCurrentValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        binding.tvCurrentValue.setTypeface(binding.tvCurrentValue.typeface, android.graphics.Typeface.BOLD)
        binding.tvCurrentUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        binding.tvCurrentUnit.includeFontPadding = false
        binding.tvCurrentStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        binding.tvCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        binding.tvCurrentStatus.text = currentRecord?.level?.let { HealthUiHelper.detailLevelText(requireContext(), type, it) }
            ?: getString(R.string.health_no_data_short)
        // Level 1 maps to low, 0 to normal and 2 to high. Any other level, or no current record,
        // gets the empty background.
        val statusBg = when (currentRecord?.level) {
            1 -> R.drawable.bg_health_detail_status_low
            0 -> R.drawable.bg_health_detail_status_normal
            2 -> R.drawable.bg_health_detail_status_high
            else -> R.drawable.bg_health_detail_status_empty
        }
        binding.tvCurrentStatus.setBackgroundResource(statusBg)
    }

    private fun bindAnalysis(currentRecord: HealthUiRecord?) {
        binding.tvAnalysisContent.text = if (currentRecord == null) {
            HealthUiHelper.emptyAnalysisText(requireContext(), type)
        } else {
            HealthUiHelper.analysisText(requireContext(), type, currentRecord.level)
        }

        // Types 1 to 3 use the zone bar and age table, and any other type falls back to the
        // generic title and value block.
        val isHeart = type == 1
        val isTemperature = type == 3
        val isOxygen = type == 2
        binding.layoutHeartReference.isVisible = isHeart || isTemperature || isOxygen
        binding.layoutReferenceTable.isVisible = isHeart || isTemperature || isOxygen
        binding.layoutGenericReference.isVisible = !(isHeart || isTemperature || isOxygen)

        when (type) {
            3 -> bindTemperatureReference()
            2 -> bindOxygenReference()
            1 -> bindHeartReference()
            else -> {
            binding.tvGenericReferenceTitle.text = HealthUiHelper.referenceTitleText(requireContext(), type)
            binding.tvGenericReferenceValue.text = HealthUiHelper.referenceValue(requireContext(), type)
            }
        }
    }

    private fun bindRecords(ui: List<HealthUiRecord>) {
        recordAdapter.setList(ui)
        binding.rvRecords.isVisible = ui.isNotEmpty()
        binding.layoutEmptyRecords.isVisible = ui.isEmpty()
        // The history screen is opened through historyLauncher so that its result can trigger
        // requestManualRefresh. The listener is rebuilt on each render and captures the current
        // type.
        val openHistory = View.OnClickListener {
            historyLauncher.launch(Ar99HealthHistoryActivity.createIntent(requireContext(), type))
        }
        binding.layoutRecordsHeader.setOnClickListener(openHistory)
        binding.tvViewAll.setOnClickListener(openHistory)
    }

    /**
     * The thresholds and age ranges are fixed strings. The start and end thresholds get two
     * distinct fixed colours, matching the other two reference binders.
     */
    private fun bindTemperatureReference() {
        binding.tvZoneLowLabel.text = getString(R.string.health_detail_level_temperature_low)
        binding.tvZoneNormalLabel.text = getString(R.string.health_level_normal)
        binding.tvZoneHighLabel.text = getString(R.string.health_detail_level_temperature_high)
        binding.tvThresholdStart.text = "36"
        binding.tvThresholdEnd.text = "37"
        binding.tvReferenceTitle.text = HealthUiHelper.referenceTitleText(requireContext(), 3)
        binding.tvAdultLabel.text = getString(R.string.health_detail_temperature_reference_adult)
        binding.tvChildLabel.text = getString(R.string.health_detail_temperature_reference_child)
        binding.tvElderLabel.text = getString(R.string.health_detail_temperature_reference_elder)
        binding.tvAdultRange.text = "36.0 ~ 37.0"
        binding.tvChildRange.text = "36.0 ~ 37.2"
        binding.tvElderRange.text = "35.8 ~ 36.8"
        binding.tvThresholdStart.setTextColor(android.graphics.Color.parseColor("#FF0088FF"))
        binding.tvThresholdEnd.setTextColor(android.graphics.Color.parseColor("#FFFF383C"))
    }

    /**
     * Shares the same zone, threshold and age-table views as the temperature and heart binders.
     * The most recently bound metric's values replace earlier ones.
     */
    private fun bindOxygenReference() {
        binding.tvZoneLowLabel.text = getString(R.string.health_detail_level_oxygen_low)
        binding.tvZoneNormalLabel.text = getString(R.string.health_level_normal)
        binding.tvZoneHighLabel.text = getString(R.string.health_detail_level_oxygen_high)
        binding.tvThresholdStart.text = "95"
        binding.tvThresholdEnd.text = "100"
        binding.tvReferenceTitle.text = HealthUiHelper.referenceTitleText(requireContext(), 2)
        binding.tvAdultLabel.text = getString(R.string.health_detail_temperature_reference_adult)
        binding.tvChildLabel.text = getString(R.string.health_detail_temperature_reference_child)
        binding.tvElderLabel.text = getString(R.string.health_detail_temperature_reference_elder)
        binding.tvAdultRange.text = "95 ~ 100"
        binding.tvChildRange.text = "95 ~ 100"
        binding.tvElderRange.text = "94 ~ 99"
        binding.tvThresholdStart.setTextColor(android.graphics.Color.parseColor("#FF0088FF"))
        binding.tvThresholdEnd.setTextColor(android.graphics.Color.parseColor("#FFFF383C"))
    }

    /**
     * Heart rate uses 60 and 100 as the bar's thresholds, and the age table lists the ranges shown
     * for adult, child and elder.
     */
    private fun bindHeartReference() {
        binding.tvZoneLowLabel.text = getString(R.string.health_detail_level_heart_low)
        binding.tvZoneNormalLabel.text = getString(R.string.health_level_normal)
        binding.tvZoneHighLabel.text = getString(R.string.health_detail_level_heart_high)
        binding.tvThresholdStart.text = "60"
        binding.tvThresholdEnd.text = "100"
        binding.tvReferenceTitle.text = HealthUiHelper.referenceTitleText(requireContext(), 1)
        binding.tvAdultLabel.text = getString(R.string.health_detail_temperature_reference_adult)
        binding.tvChildLabel.text = getString(R.string.health_detail_temperature_reference_child)
        binding.tvElderLabel.text = getString(R.string.health_detail_temperature_reference_elder)
        binding.tvAdultRange.text = "60 ~ 100"
        binding.tvChildRange.text = "> 100"
        binding.tvElderRange.text = "55 ~ 75"
        binding.tvThresholdStart.setTextColor(android.graphics.Color.parseColor("#FF0088FF"))
        binding.tvThresholdEnd.setTextColor(android.graphics.Color.parseColor("#FFFF383C"))
    }

}
