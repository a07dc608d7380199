/*
 * Shows marketing filter tags in a horizontal list above a two-column grid of posters, both fed by
 * a view model shared at activity scope. When tags arrive, an initial tag is chosen from the
 * fragment argument or the list head, marked selected, and its posters are fetched with
 * isFromApiChange true; tag clicks and swipe refresh use the same call. Scrolling the grid to its
 * last item requests the next page with isFromApiChange false. Tag and poster failures share one
 * error layout, and the source string passed with each state decides whether the tag list is
 * hidden too.
 */
package app.ui.grow.posters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FragmentPostersBinding
import app.ui.base.ApiError
import app.ui.base.BaseFragment
import app.ui.base.Resource
import app.ui.base.Status
import app.ui.common.util.isEmpty
import app.ui.common.util.toVisibility
import app.ui.grow.posterlist.PostersAdapter
import app.ui.grow.posters.adapters.TagsAdapter
import app.ui.grow.posters.viewmodel.PostersViewModelV2
import co.classplus.app.R
import co.classplus.app.data.model.grow.common.MarketingFilterTag
import co.classplus.app.data.model.grow.common.PosterFilterTagsResponseModel
import co.classplus.app.data.model.grow.posters.PostersModel

class PostersFragment : BaseFragment() {

    /**
     * The binding exists only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! operator.
     */
    private var _binding : FragmentPostersBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: PostersViewModelV2
    /**
     * The adapter belongs to the fragment rather than the view, so the same instance and its
     * posters are reattached when the view is recreated.
     */
    var postersAdapter: PostersAdapter? = PostersAdapter()
    val itemTouchListener = TagTouchListener()

    companion object PostersFragmentFactory{
        // The tag id is read back in findInitialTag, where -1 means the first tag should be used.
        fun newInstance(tagId: Int): PostersFragment{

            val args = Bundle()

            args.putInt("PARAM_INITIAL_CATEGORY_ID", tagId)

            val postersFragment = PostersFragment()
            postersFragment.arguments = args
            return postersFragment
        }

    }

    override fun initViews(view: View) {
        setupViewModel()
        observeViewModel()
        setupPostersRecycler()
        setupRefresh()
    }

    private fun setupViewModel() {
        getFragmentComponent().inject(this)
        // Scoped to the activity, so the selected tag and paging state outlive this fragment's
        // view and are shared with anything else that asks the same activity for this view model.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PostersViewModelV2::class.java)
    }

    private fun observeViewModel() {
        viewModel.getTagsLiveData().observe(viewLifecycleOwner) { handleTagsState(it) }

        viewModel.getPostersLiveData().observe(viewLifecycleOwner) {
            handlePostersState(it)
        }
    }

    private fun handlePostersState(it: Resource<PostersModel>) {
        when (it.status) {
            Status.LOADING -> {
                showLoading()
            }
            Status.SUCCESS -> {
                setContentVisibility(false,"SOURCE_POSTERS_API")
                hideRefreshing()
                it.data?.let { postersModel ->
                    postersAdapter?.updatePosters(postersModel.data,postersModel.toClear)
                }
            }
            // The error layout replaces the grid only when the adapter holds nothing, so posters
            // already shown stay visible when a later page fails.
            Status.ERROR -> {
                hideRefreshing()
                if (postersAdapter?.itemCount.isEmpty(0)) {
                    //show error
                    setContentVisibility(true,"SOURCE_POSTERS_API")
                }

                showError((it.error as? ApiError)?.retrofitException?.errorMessage)
            }
        }

    }

    private fun handleTagsState(it: Resource<PosterFilterTagsResponseModel>) {
        when (it.status) {
            Status.LOADING -> {
                //show loader
                showLoading()
            }
            Status.SUCCESS -> {
                //stop loader
                hideRefreshing()
                // The pair holds the chosen tag and its index. The flag is set before
                // setupTagsRecycler hands the list to the adapter, and the index drives the scroll
                // that follows.
                val tagData = findInitialTag(it.data)
                tagData.first?.let { tag ->
                    viewModel.setSelectedTag(tag)
                    tag.isSelected = true
                    viewModel.fetchPosters(tagId = tag.id, isFromApiChange = true)
                }
                //setup recycler view
                it.data?.marketingFilterTags?.let { setupTagsRecycler(it) }
                //to scroll tag list to that tag if required
                binding.tagsRecycler?.layoutManager?.scrollToPosition(tagData.second)
                setContentVisibility(false,"SOURCE_FILTER_API")
            }
            Status.ERROR -> {
                //show error
                hideRefreshing()
                showError((it.error as? ApiError)?.retrofitException?.errorMessage)
                setContentVisibility(true,"SOURCE_FILTER_API")
            }
        }
    }

    private fun setupTagsRecycler(list: List<MarketingFilterTag>) {
        binding.tagsRecycler?.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The safe cast yields null when the list is not an ArrayList.
            adapter = TagsAdapter(
                list as? ArrayList<MarketingFilterTag>,
                resources.getColor(R.color.colorPrimary),
                object: TagsAdapter.TagClickListener {
                    override fun onTagClick(tag: MarketingFilterTag, position: Int) {
                        // A click restarts paging for the new tag and then scrolls it into view,
                        // 20 pixels from the start edge.
                        viewModel.fetchPosters(tagId = tag.id, isFromApiChange = true)
                        viewModel.setSelectedTag(tag)
                        (binding.tagsRecycler.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(position, 20)
                    }
                }
            )
            addOnScrollListener(PostersScrollListener(this))
            addOnItemTouchListener(itemTouchListener)

        }
    }

    private fun setupPostersRecycler() {
        // The grid is built with one span and then switched to two, giving two columns.
        val gridLayoutManager = GridLayoutManager(requireContext(), 1)
        gridLayoutManager.spanCount = 2

        binding.postersRecycler?.run {
            layoutManager = gridLayoutManager
            adapter = postersAdapter
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    if(recyclerView.layoutManager != null) {
                        val linearLayoutManager = recyclerView.layoutManager as GridLayoutManager

                        // If the bottom of the list if reached, fetch the next page
                        if (linearLayoutManager.findLastVisibleItemPosition() + 1 ==
                            recyclerView.adapter?.itemCount) {

                            // The request fires only when the last item is visible. For example,
                            // with 20 items, a last visible index of 19 gives 19 + 1 == 20. The
                            // loading and canLoadMore checks keep repeated scroll events from
                            // stacking requests or asking beyond the last page.
                            if(!viewModel.isLoading()) {

                                if(viewModel.canLoadMore()) {
                                    viewModel.getSelectedTag()?.also {
                                        viewModel.fetchPosters(tagId = it.id, isFromApiChange = false)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }


    /**
     * With tags whose ids are 5, 8 and 9, an argument of 8 gives (tag 8, 1) and -1 gives (tag 5,
     * 0). Absent arguments or an unknown id also yield the first tag with position 0. Null data
     * gives (null, 0), so no posters are fetched. An empty tag list fails on this[0].
     */
    private fun findInitialTag(data: PosterFilterTagsResponseModel?): Pair<MarketingFilterTag?,Int> {
        var initialTagPos = 0
        var initialTag : MarketingFilterTag? = null

        data?.marketingFilterTags?.run{
            arguments?.let {
                // Bundle.getInt returns 0 when the key is missing, so a fragment not built by
                // newInstance searches for id 0.
                val initialTagId = it.getInt("PARAM_INITIAL_CATEGORY_ID")

                initialTag = if(initialTagId == -1) {
                    this[0]
                } else {

                    findInitialTag(this, initialTagId) {
                        initialTagPos = it
                    }
                }

            }?:kotlin.run {
                initialTag = this[0]
            }
        }

        return Pair(initialTag, initialTagPos)

    }

    /**
     * The first tag whose id matches wins and its index goes to funPos. return@forEachIndexed only
     * moves on to the next element; it is the null check that ignores later matches.
     */
    private fun findInitialTag(it: List<MarketingFilterTag>, initialTagId: Int, funPos: (Int)-> Unit): MarketingFilterTag? {
        var foundTag : MarketingFilterTag? = null

        it.forEachIndexed { index, marketingFilterTag ->
            if(foundTag == null && marketingFilterTag.id == initialTagId) {
                foundTag = marketingFilterTag
                funPos(index)
                return@forEachIndexed
            }
        }
        if(foundTag!=null) {
           return foundTag
        }else {
            // No match falls back to the first element, and funPos is never called, so the caller
            // keeps position 0.
            return  it[0]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPostersBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags are requested each time the view is created, which reruns the initial-tag selection
        // and a first-page poster fetch.
        viewModel.fetchFilterTags()
    }

    private fun setupRefresh() {
        binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        if(isRefreshing()){
        } else {
            // The isInitialized check keeps a refresh that arrives before setupViewModel from
            // touching the lateinit property. The refresh reloads the selected tag from the first
            // page.
            if (::viewModel.isInitialized) {
                viewModel.getSelectedTag()?.run {
                    viewModel.fetchPosters(tagId = this.id, isFromApiChange = true)
                }
            }
        }
    }

    /**
     * Poster failures toggle only the error layout and the grid. Tag failures, passed as
     * SOURCE_FILTER_API, also hide or show the tag list.
     */
    private fun setContentVisibility(
        errorVisibiliy: Boolean,
        from: String
    ) {
        binding.errorLayout.root.visibility=errorVisibiliy.toVisibility()
        binding.postersRecycler?.visibility=(!errorVisibiliy).toVisibility()

        if(from=="SOURCE_FILTER_API"){
            binding.tagsRecycler?.visibility=(!errorVisibiliy).toVisibility()
        }
    }


    override fun hideRefreshing() {
        // The SwipeRefreshLayout is looked up by id on every call instead of being read through
        // the binding.
        binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
    }

    override fun showLoading() {
        binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
    }

    override fun isRefreshing(): Boolean {
        return binding.root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing.not()
    }
}
