/*
 * Presents a bottom popup where the user picks a navigation destination from stored search
 * history, from four quick nearby categories, or from AMap POI search results. A typed keyword or
 * a category tap goes to performSearch, which starts an asynchronous PoiSearch. Its callback
 * reaches onPoiSearched only while that search is still the latest one, and onPoiSearched fills in
 * missing distances and loads the result list. Tapping a history row or a result builds a
 * FrequentPointBean, and handleItemClickAndNavigate then hides and dismisses the popup and passes
 * the bean to onDestinationChosen. hasSearchKeyword decides whether history updates may change
 * what is shown, and the retry flags allow one automatic fallback to a location-bounded search.
 * The history observer is added in onCreate and removed in onDismiss.
 */
package com.xy.arglasses.page.ar99.navi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.quaritra.allbase.common.utils.LogUtils
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R
import com.xy.arglasses.databinding.PopupMapSearchBinding

/**
 * 地图搜索弹窗
 *
 * 功能：
 * 1. 显示搜索历史
 * 2. 关键字搜索（使用高德POI搜索）
 * 3. 点击POI搜索结果，通过回调返回选定的目的地
 *
 * @param context 上下文
 * @param currentLocation 当前位置（用于周边搜索，可为null）
 * @param cityCode 城市代码（用于限制搜索范围，为空时不限制，空字符串表示全国搜索）
 * @param onDestinationChosen 目的地选定回调
 * @param onPopupDismissed 弹窗关闭时调用
 */
@SuppressLint("ViewConstructor")
class PopupMapSearch(
    context: Context,
    private val currentLocation: LatLng? = null, // 当前位置，用于周边搜索
    private val cityCode: String = "", // 城市代码，用于限制搜索范围，空字符串表示全国搜索
    private val onDestinationChosen: (FrequentPointBean) -> Unit,
    private val onPopupDismissed: () -> Unit = {},
) : BottomPopupView(context), PoiSearch.OnPoiSearchListener {

    // The four lateinit fields are assigned only in onCreate, so reading any of them earlier
    // throws UninitializedPropertyAccessException.
    private lateinit var binding: PopupMapSearchBinding
    private lateinit var viewModel: MapSearchViewModel
    private lateinit var historyAdapter: MapSearchHistoryAdapter
    private lateinit var resultAdapter: MapSearchResultAdapter

    // 高德POI搜索
    private var poiSearch: PoiSearch? = null

    // 是否处于关键字搜索状态（正在显示搜索结果）
    private var hasSearchKeyword = false

    // 防止关闭过程中重复触发 item 点击
    private var isClosingFromItemClick = false

    // 重试搜索标志，用于区分是重试还是首次搜索
    private var isRetrySearch = false
    // 当前关键字搜索标志，用于判断是否需要在无结果时切换到周边搜索
    private var isCurrentKeywordSearch = false
    // 保存当前搜索的关键字，用于周边搜索
    private var currentSearchKeyword = ""

    // 观察搜索历史的观察者（创建一次，避免重复创建）
    private val historyObserver = Observer<List<MapSearchHistoryBean>> { history ->
        updateHistoryDisplay(history)
    }

    // BottomPopupView inflates this layout, and onCreate binds it through popupImplView.
    override fun getImplLayoutId(): Int = R.layout.popup_map_search

    // The order matters here: binding and both adapters must exist before showHistory and the
    // listeners, which read them. The observer is registered before showHistory, and showHistory
    // reads the LiveData value directly.
    override fun onCreate() {
        super.onCreate()

        // 关闭自动移动到键盘上方，手动处理
        popupInfo?.isMoveUpToKeyboard = false

        // 弹窗打开时，设置窗口 softInputMode 为 adjustPan
        if (popupContentView != null) {
            // If the context is not an Activity, the cast yields null and the window's soft input
            // mode is left unchanged.
            val activity = context as? Activity
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        binding = PopupMapSearchBinding.bind(popupImplView)
        // A new view model instance is made for each onCreate rather than taken from a lifecycle
        // owner.
        viewModel = MapSearchViewModel()
        historyAdapter = MapSearchHistoryAdapter()
        binding.recyclerViewHistory.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewHistory.adapter = historyAdapter

        resultAdapter = MapSearchResultAdapter()
        binding.recyclerViewResult.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewResult.adapter = resultAdapter

        // 观察搜索历史变化（使用 observeForever 避免重复添加监听器问题）
        // 注意：observeForever 需要手动移除，在 onDismiss 中移除
        viewModel.searchHistory.observeForever(historyObserver)

        // 初始显示历史记录
        showHistory()


        // 搜索输入框回车键监听（键盘搜索按钮）
        // 只有在点击键盘上的"搜索"按钮时才执行搜索
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            // 判断是否是键盘搜索按钮被点击
            val isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.keyCode == android.view.KeyEvent.KEYCODE_ENTER && event.action == android.view.KeyEvent.ACTION_DOWN)

            // A search action always consumes the event, even when the keyword is blank; any other
            // action returns false so default handling runs.
            if (isSearchAction) {
                // Trimming makes a whitespace-only entry count as empty, so no search starts.
                val keyword = binding.etSearch.text.toString().trim()
                // 对地址进行非空判断
                if (keyword.isNotEmpty()) {
                    // With the default arguments this is an unbounded keyword search that has not
                    // been retried, which makes it eligible for the nearby fallback in
                    // onPoiSearched.
                    performSearch(keyword)
                }
                return@setOnEditorActionListener true
            }
            false
        }


        // 返回按钮：清空搜索输入框，如果没有搜索词则退出搜索弹窗页面
        binding.ivBack.setOnClickListener {
            handleBackClick()
        }

        // 取消按钮：清空搜索输入框，如果没有搜索词则退出搜索弹窗页面
        binding.tvCancel.setOnClickListener {
            handleCancelClick()
        }


        // 清空历史
        binding.tvClearHistory.setOnClickListener {
            // The list itself is refreshed by historyObserver when searchHistory changes, not
            // here.
            viewModel.clearSearchHistory()
        }

        // 快捷搜索按钮点击事件
        binding.llFood.setOnClickListener {
            // Category searches are bounded, so isCurrentKeywordSearch becomes false and an empty
            // result never triggers the fallback retry.
            searchNearby("美食", isSearchBound = true) // 周边搜索，使用当前位置
        }

        binding.llHospital.setOnClickListener {
            searchNearby("医院", isSearchBound = true) // 周边搜索，使用当前位置
        }

        binding.llShopping.setOnClickListener {
            searchNearby("购物", isSearchBound = true) // 周边搜索，使用当前位置
        }

        binding.llGasStation.setOnClickListener {
            searchNearby("加油站", isSearchBound = true) // 周边搜索，使用当前位置
        }

        // 历史记录点击事件（直接导航到目的地，避免重复获取结果）
        historyAdapter.setOnItemClickListener { _, _, position ->
            val item = historyAdapter.getItem(position)
            // A null item, for example from a stale position, makes the tap do nothing.
            item?.let {
                // 将历史记录转换为 FrequentPointBean 并直接调用回调
                val frequentPointBean = FrequentPointBean(
                    it.id,
                    it.name,
                    it.address,
                    it.latitude,
                    it.longitude
                )
                // History rows go straight to the callback without being added to history again.
                handleItemClickAndNavigate(frequentPointBean)
            }
        }

        // POI搜索结果点击事件（点击整个item）：添加到历史记录并退出搜索界面
        resultAdapter.setOnItemClickListener { _, _, position ->
            val poiItem = resultAdapter.getItem(position)
            // Entries in the result list always have a non-null latLonPoint, because onPoiSearched
            // drops entries that lack one. navigateToPoiFromSearchResult relies on this.
            poiItem?.let {
                navigateToPoiFromSearchResult(it)
            }
        }

        // POI搜索结果标签点击事件：添加到历史记录并退出搜索界面
        resultAdapter.onTagClick = { poiItem ->
            navigateToPoiFromSearchResult(poiItem)
        }

    }

    // Tapping the row and tapping its tag both end here. The destination is saved to history first
    // and then returned through the shared close path.
    private fun navigateToPoiFromSearchResult(poiItem: PoiItem) {
        // The history bean keeps the distance, which onPoiSearched may have filled in, but
        // FrequentPointBean has no distance field.
        val historyBean = MapSearchHistoryBean(
            id = poiItem.poiId,
            name = poiItem.title,
            address = poiItem.snippet,
            latitude = poiItem.latLonPoint.latitude,
            longitude = poiItem.latLonPoint.longitude,
            distance = poiItem.distance

        )
        viewModel.addSearchHistory(historyBean)
        val frequentPointBean = FrequentPointBean(
            id = poiItem.poiId,
            name = poiItem.title,
            address = poiItem.snippet,
            latitude = poiItem.latLonPoint.latitude,
            longitude = poiItem.latLonPoint.longitude
        )
        handleItemClickAndNavigate(frequentPointBean)
    }

    /**
     * 统一的 item 点击：隐藏并关闭弹窗，再通过 [onDestinationChosen] 回调选定的目的地。
     */
    private fun handleItemClickAndNavigate(frequentPointBean: FrequentPointBean) {
        // This guard absorbs a second tap while the popup is closing, so onDestinationChosen runs
        // at most once per opening. onDismiss clears the flag.
        if (isClosingFromItemClick) return
        isClosingFromItemClick = true
        // The content is hidden at once, so the list does not stay visible while dismiss() runs.
        popupImplView.visibility = View.INVISIBLE
        dismiss()
        // The callback runs right after dismiss() is requested. Whether onPopupDismissed fires
        // before or after it depends on when the base class calls onDismiss.
        onDestinationChosen(frequentPointBean)
    }

    // onDismiss runs on every close, including after a destination is chosen, so onPopupDismissed
    // is called in both the cancel case and the choose case.
    override fun onDismiss() {
        super.onDismiss()
        onPopupDismissed()
        // 清理标志
        isClosingFromItemClick = false
        // 移除观察者，避免内存泄漏
        viewModel.searchHistory.removeObserver(historyObserver)
    }

    /**
     * 显示历史记录
     * - 如果有历史记录，显示历史记录容器和列表
     * - 如果没有历史记录，隐藏历史记录容器
     * - 默认显示快捷搜索入口
     */
    private fun showHistory() {
        // Clearing the flag here lets later updateHistoryDisplay calls control the history
        // container again.
        hasSearchKeyword = false
        // 获取当前历史记录（observeForever 会自动更新，但需要立即显示）
        val history =
            viewModel.searchHistory.value ?: mutableListOf<MapSearchHistoryBean>()
        // 默认或没有搜索关键词时显示历史记录
        if (history.isNotEmpty()) {
            // 有历史记录，显示历史记录容器和列表
            binding.llHistoryContainer.visibility = View.VISIBLE
            // The empty branch hides only the container; the history RecyclerView keeps its
            // earlier visibility, unlike in updateHistoryDisplay.
            binding.recyclerViewHistory.visibility = View.VISIBLE
        } else {
            // 没有历史记录，隐藏历史记录容器
            binding.llHistoryContainer.visibility = View.GONE
        }
        binding.recyclerViewResult.visibility = View.GONE
        LogUtils.d("PopupMapSearch", "历史记录：$history")
        // 默认显示快捷搜索入口
        showQuickSearchCategories(true)
    }

    /**
     * 显示/隐藏快捷搜索入口
     */
    private fun showQuickSearchCategories(show: Boolean) {
        binding.llQuickSearchContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 处理返回按钮点击
     * 清空搜索输入框，如果没有搜索词则退出搜索弹窗页面
     */
    private fun handleBackClick() {
        handleCancelOrBackClick()
    }

    /**
     * 处理取消按钮点击
     * 清空搜索输入框，如果没有搜索词则退出搜索弹窗页面
     */
    private fun handleCancelClick() {
        handleCancelOrBackClick()
    }

    /**
     * 处理取消或返回按钮点击的通用逻辑
     * - 如果有搜索词，清空搜索框，退出键盘输入状态，回到"输入目的地"状态
     * - 如果没有搜索词，直接退出搜索弹窗页面
     */
    private fun handleCancelOrBackClick() {
        // The trimmed text together with hasSearchKeyword decides the outcome: any text or active
        // results resets to the history view, and only a blank box with no results closes the
        // popup.
        val keyword = binding.etSearch.text.toString().trim()

        // 如果有搜索词或者有关键字搜索，则清空搜索框，退出键盘输入状态，回到"输入目的地"状态
        if (keyword.isNotEmpty() || hasSearchKeyword) {
            LogUtils.d("PopupMapSearch", "========== 清空搜索 ==========")
            LogUtils.d("PopupMapSearch", "当前关键字: $keyword")

            // 清空EditText上的内容
            binding.etSearch.setText("")
            // 重置标志位
            hasSearchKeyword = false

            // 清空POI搜索结果列表数据
            resultAdapter.setList(emptyList())

            // 隐藏搜索结果列表
            binding.recyclerViewResult.visibility = View.GONE

            // 切换回历史记录状态，清空搜索状态
            showHistory()

            // 退出键盘输入状态
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // The keyboard is hidden through the search field's window token. If the
            // InputMethodManager cast fails, this step is skipped.
            imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)

            // 清除输入框的焦点，退出编辑状态
            binding.etSearch.clearFocus()

            LogUtils.d("PopupMapSearch", "已清空搜索，退出键盘，输入框退出编辑状态")
            LogUtils.d("PopupMapSearch", "=====================================")
        } else {
            // 如果没有搜索词且没有关键字搜索，直接退出搜索弹窗页面
            LogUtils.d("PopupMapSearch", "没有关键字，直接退出搜索弹窗页面")
            // Closing this way calls onPopupDismissed through onDismiss but never calls
            // onDestinationChosen.
            dismiss()
        }
    }

    /**
     * 执行搜索
     * @param keyword 搜索关键词
     * @param isSearchBound 是否使用周边搜索（基于当前位置），默认为false
     * @param isRetry 是否是重试搜索
     */
    private fun performSearch(keyword: String, isSearchBound: Boolean = false, isRetry: Boolean = false) {
        // 执行搜索
        if (keyword.isEmpty()) return
        // These fields are written before the search starts, because the asynchronous callback
        // reads them to choose between showing results and running the fallback.
        hasSearchKeyword = true
        currentSearchKeyword = keyword // 保存当前搜索关键字
        isRetrySearch = isRetry // 保存是否是重试搜索
        // Only unbounded searches count as keyword searches. Example: typing "coffee" sets this to
        // true, and the nearby retry it may trigger sets it to false, so the fallback happens at
        // most once.
        isCurrentKeywordSearch = !isSearchBound // 如果不是周边搜索，则是关键字搜索

        // 立即切换到搜索结果状态
        binding.llHistoryContainer.visibility = View.GONE
        // The UI switches to the results view before any result arrives, so a previous list stays
        // visible until the new callback replaces it.
        showQuickSearchCategories(false) // 搜索时隐藏快捷搜索入口
        binding.recyclerViewResult.visibility = View.VISIBLE

        // 通知adapter搜索状态变化
        resultAdapter.setKeyword(keyword)

        // 初始化POI搜索
        val query = PoiSearch.Query(keyword, "", cityCode) // cityCode 为空字符串表示全国搜索
        // Only the first page of up to 25 POIs is requested, and this class never asks for further
        // pages.
        query.pageSize = 25 // 每页25条结果
        query.pageNum = 1

        val search = PoiSearch(context, query)
        // Replacing poiSearch makes the new search the latest one, which the identity check below
        // depends on.
        poiSearch = search
        // Only the latest search forwards its callback; results of earlier searches are ignored.
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, errorCode: Int) {
                // Reference identity drops stale callbacks. Example: the user searches A, then B
                // before A returns; when A's result arrives, poiSearch already points to B's
                // object, so A's result is ignored.
                if (poiSearch === search) this@PopupMapSearch.onPoiSearched(poiResult, errorCode)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {}
        })

        // 根据是否是周边搜索决定搜索范围
        if (isSearchBound) {
            // 周边搜索：如果提供了当前位置，则使用周边搜索，在中心点附近50km范围内搜索
            if (currentLocation != null) {
                // 创建搜索范围，中心点为当前位置，搜索范围为50km（50000米）
                val latLonPoint = LatLonPoint(currentLocation.latitude, currentLocation.longitude)
                // The radius is in metres, so this searches within 50 km of currentLocation.
                val searchBound = PoiSearch.SearchBound(latLonPoint, 50000) // 50km = 50000米
                poiSearch?.bound = searchBound
                LogUtils.d("PopupMapSearch", "周边搜索: 中心点(${currentLocation.latitude}, ${currentLocation.longitude}), 范围50km, cityCode=$cityCode")
            } else {
                // Without a location, a bounded search still runs, limited only by cityCode.
                LogUtils.d("PopupMapSearch", "周边搜索需要提供有效的经纬度")
            }
        } else {
            // 关键字搜索：不设置搜索范围限制
            if (isRetry) {
                LogUtils.d("PopupMapSearch", "关键字搜索（重试）: 使用 cityCode=$cityCode 进行搜索")
            } else {
                LogUtils.d("PopupMapSearch", "关键字搜索: 全国搜索，不设置搜索范围限制cityCode=$cityCode")
            }
        }

        // Results arrive later through the anonymous listener set above.
        poiSearch?.searchPOIAsyn() // 异步搜索
    }

    /**
     * 周边搜索（快捷搜索）
     * @param keyword 搜索关键词
     * @param isSearchBound 是否使用周边搜索（基于当前位置），默认为false
     */
    private fun searchNearby(keyword: String, isSearchBound: Boolean = false) {
        // 1. 填充到搜索框
        binding.etSearch.setText(keyword)
        // Setting the text does not start a search by itself, because only the editor-action
        // listener does; performSearch is called explicitly below.
        binding.etSearch.setSelection(keyword.length) // 将光标移到末尾

        // 2. 执行搜索
        performSearch(keyword, isSearchBound)
    }

    /**
     * 更新历史记录显示
     * - 直接更新列表数据，按照新的顺序显示（最新的在最上面）
     * - 如果有历史记录，显示历史记录容器和列表
     * - 如果没有历史记录，隐藏历史记录容器
     * - 如果正在显示搜索结果，不覆盖搜索结果
     */
    private fun updateHistoryDisplay(history: List<MapSearchHistoryBean>) {
        LogUtils.d("PopupMapSearch", "========== updateHistoryDisplay ==========")
        // These logs record the count, the history entries and the search state before the display
        // is updated.
        LogUtils.d("PopupMapSearch", "历史记录数量: ${history.size}")
        LogUtils.d("PopupMapSearch", "历史记录: $history")
        LogUtils.d("PopupMapSearch", "hasSearchKeyword: $hasSearchKeyword")

        // 直接设置列表数据，按照原顺序显示（新的在最上面）
        historyAdapter.setList(history.toMutableList())
        // The clear-history control follows the list even while results are shown, so it is
        // already correct when showHistory brings the container back.
        binding.tvClearHistory.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE

        // 只有在没有搜索时才显示/隐藏历史记录容器
        // 如果正在显示搜索结果，不覆盖
        if (!hasSearchKeyword) {
            // While results are shown, updates refresh the history list data but leave the
            // containers hidden.
            if (history.isNotEmpty()) {
                // 有历史记录，显示历史记录容器和列表
                binding.llHistoryContainer.visibility = View.VISIBLE
                binding.recyclerViewHistory.visibility = View.VISIBLE
            } else {
                // 没有历史记录，隐藏历史记录容器
                binding.llHistoryContainer.visibility = View.GONE
                binding.recyclerViewHistory.visibility = View.GONE
            }
        }

        LogUtils.d(
            "PopupMapSearch",
            "历史记录容器可见性: ${binding.llHistoryContainer.visibility}"
        )
        LogUtils.d(
            "PopupMapSearch",
            "历史记录列表可见性: ${binding.recyclerViewHistory.visibility}"
        )
        LogUtils.d("PopupMapSearch", "=====================================")
    }

    /**
     * POI搜索结果回调
     */
    override fun onPoiSearched(poiResult: PoiResult?, errorCode: Int) {
        LogUtils.d("PopupMapSearch", "========== PoiSearch 返回结果 ==========")
        LogUtils.d("PopupMapSearch", "errorCode: $errorCode")
        if (poiResult != null) {
            LogUtils.d("PopupMapSearch", "poiResult.query: ${poiResult.query}")
            LogUtils.d("PopupMapSearch", "pois 数量: ${poiResult.pois?.size ?: 0}")
        } else {
            LogUtils.d("PopupMapSearch", "poiResult: null")
        }
        LogUtils.d("PopupMapSearch", "=========================================")
        // The code treats code 1000 with a non-null result as success. Every other combination,
        // including a null result, goes to the branch that clears the list.
        if (errorCode == 1000 && poiResult != null) {
            // 搜索成功
            val pois = poiResult.pois ?: emptyList()
            // resultCount counts the raw POIs, including those without coordinates that are
            // filtered out below.
            val resultCount = pois.size

            // 只有在关键字搜索时，如果首次搜索无结果，才自动切换到周边搜索
            if (isCurrentKeywordSearch && !isRetrySearch && resultCount == 0 && currentLocation != null) {
                // Example: an unbounded keyword search that is not a retry, returns 0 POIs, and
                // has currentLocation set is run again once as a 50 km bounded search with the
                // same keyword. If currentLocation is null, the empty result is shown instead.
                LogUtils.d("PopupMapSearch", "关键字搜索无结果，自动切换到周边搜索: 中心点(${currentLocation.latitude}, ${currentLocation.longitude}), cityCode=$cityCode")
                // 使用周边搜索重试
                performSearch(currentSearchKeyword, isSearchBound = true, isRetry = true)
                // The result list keeps its previous contents until the retry's callback arrives.
                return // 不更新UI，等待重试的结果
            }

            val poiList = mutableListOf<PoiItem>()

            pois.forEachIndexed { index, poiItem ->
                // 过滤掉经纬度为 null 的数据
                if (poiItem.latLonPoint == null) {
                    // Entries without coordinates are dropped, because destination beans and
                    // distance calculation both read latLonPoint.
                    return@forEachIndexed // 跳过经纬度为 null 的数据
                }

                // 使用 SDK 自带的距离字段（poiItem.distance），如果SDK没有返回距离且存在当前位置信息，则根据当前位置信息计算距离
                var distance = poiItem.distance
                // The code uses the SDK distance when it is positive. Otherwise it computes the
                // straight-line distance in metres with AMapUtils, truncates it to Int, and writes
                // it back onto poiItem. For example, a POI returned with distance 0 gets the
                // computed value, which navigateToPoiFromSearchResult later stores in history.
                if (distance <= 0 && currentLocation != null) {
                    // 计算当前位置到目标点的距离（单位：米）
                    // 创建 LatLng 对象用于计算距离
                    val startPoint = LatLng(currentLocation.latitude, currentLocation.longitude)
                    val endPoint = LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                    // 使用 AMapUtils.calculateLineDistance 计算直线距离
                    distance = AMapUtils.calculateLineDistance(startPoint, endPoint).toInt()
                    // 将计算出的距离设置回 poiItem 对象
                    poiItem.distance = distance
                    LogUtils.d("PopupMapSearch", "计算距离: POI(${poiItem.latLonPoint.latitude}, ${poiItem.latLonPoint.longitude}) 到当前位置(${currentLocation.latitude}, ${currentLocation.longitude}) = ${distance}米")
                }

                // 使用高德地图SDK返回的typeCode直接显示
                // typeCode是分类编码，用于反映POI所属的分类信息
                val typeCode = poiItem.typeCode?.takeIf { it.isNotEmpty() } ?: "null"
                // A missing or empty typeCode is logged as the text "null".
                LogUtils.d("PopupMapSearch", "POI[$index] typeCode: $typeCode")

                // 打印 POI 详细信息
                LogUtils.i("PopupMapSearch", "========== POI[$index] 详细信息 ==========")
                // These info logs only describe each kept POI and have no effect on the list.
                LogUtils.i("PopupMapSearch", "名称: ${poiItem.title ?: "未知名称"}")
                LogUtils.i("PopupMapSearch", "地址: ${poiItem.snippet ?: "未知地址"}")
                LogUtils.i("PopupMapSearch", "经纬度: (${poiItem.latLonPoint?.latitude ?: 0.0}, ${poiItem.latLonPoint?.longitude ?: 0.0})")
                LogUtils.i("PopupMapSearch", "距离: ${distance}米")
                LogUtils.i("PopupMapSearch", "POI ID: ${poiItem.poiId ?: "未知ID"}")
                LogUtils.i("PopupMapSearch", "类型描述: ${poiItem.typeDes ?: "未知类型"}")
                LogUtils.i("PopupMapSearch", "省份: ${poiItem.provinceName ?: "未知省份"} (${poiItem.provinceCode ?: "未知"})")
                LogUtils.i("PopupMapSearch", "城市: ${poiItem.cityName ?: "未知城市"} (${poiItem.cityCode ?: "未知"})")
                LogUtils.i("PopupMapSearch", "区县: ${poiItem.adName ?: "未知区县"} (${poiItem.adCode ?: "未知"})")
                LogUtils.i("PopupMapSearch", "类型代码: ${poiItem.typeCode ?: "未知"}")
                LogUtils.i("PopupMapSearch", "==========================================")

                // Only entries that have coordinates reach the adapter, in the order the SDK
                // returned them.
                poiList.add(poiItem)
            }

            // 打印最终返回的数据
            LogUtils.d("PopupMapSearch", "========== 最终返回数据 ==========")
            // This count can be lower than resultCount when entries without coordinates were
            // skipped.
            LogUtils.d("PopupMapSearch", "返回 POI 数量: ${poiList.size}")
            LogUtils.d("PopupMapSearch", "===================================")

            // 更新列表
            resultAdapter.setList(poiList)
        } else {
            // 搜索失败
            LogUtils.e("PopupMapSearch", "POI搜索失败，错误码: $errorCode")
            // On failure the list is emptied, but hasSearchKeyword stays true, so back or cancel
            // first returns to the history view instead of closing.
            resultAdapter.setList(emptyList())
        }
    }

    /**
     * POI Item搜索结果回调（未使用）
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {
        // 单个POI搜索结果回调，这里不需要处理
    }
}
