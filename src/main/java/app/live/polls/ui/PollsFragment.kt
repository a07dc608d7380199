/*
 * Shows the current poll from a LiveSessionViewModel shared with the host activity, switching
 * between a "no poll" placeholder and the poll layout as poll data arrives or clears. The view
 * model is fetched in onCreate, the close listener is wired in onCreateView, and the three
 * observers attach in onViewCreated against the view lifecycle, so they stop with the view. Poll
 * data flows through renderPoll into a PollOptionAdapter, whose selection callback highlights one
 * option and reports it back to the view model.
 */
package app.live.polls.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.live.polls.adapter.PollOptionAdapter
import app.live.polls.databinding.FragmentPollsBinding
import app.live.polls.model.PollTimerState
import app.live.session.viewmodel.LiveSessionViewModel
import app.live.util.DpConverter
import app.ui.common.util.ViewUtils
import co.classplus.app.R
import co.classplus.app.data.model.antmedia.CreatedPollData
import co.classplus.app.data.model.antmedia.OptionData

class PollsFragment : Fragment() {
    private var _binding: FragmentPollsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val adapter by lazy { PollOptionAdapter(::onOptionSelected) }
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var liveSessionViewModel: LiveSessionViewModel

    companion object {
        val TAG: String = PollsFragment::class.java.simpleName
        fun newInstance() = PollsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares one view model instance with the
        // activity's other fragments.
        liveSessionViewModel = ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPollsBinding.inflate(inflater, container, false)
        setupListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener { onEndPollClicked(it) }
        // The placeholder shows until the first poll value arrives.
        ViewUtils.show(binding.noPoll)
    }

    private fun observeViewModel() {
        liveSessionViewModel.pollLiveData.observe(viewLifecycleOwner) { poll ->
            onPollDataChanged(poll)
        }

        liveSessionViewModel.pollEnabled.observe(viewLifecycleOwner) { enabled ->
            onPollActiveChanged(enabled)
        }
        liveSessionViewModel.pollTimerLiveData.observe(viewLifecycleOwner) { state ->
            onTimerStateChanged(state)
        }
    }

    private fun onEndPollClicked(view: View) {
        liveSessionViewModel.postStatusTag(TAG)
        // The low-bandwidth flag is reset only while the fragment is still attached.
        if (isAdded) {
            liveSessionViewModel.setLowBandwidth(false)
        }
    }

    private fun onPollDataChanged(data: CreatedPollData?) {
        // True whenever a poll is present, false once it is cleared.
        liveSessionViewModel.setPollEndedFlag(data != null)
        if (data != null) {
            renderPoll(data)
        } else {
            ViewUtils.show(binding.noPoll)
            ViewUtils.hide(binding.mainLayout)
        }
    }

    private fun onPollActiveChanged(active: Boolean) {
        if (!isAdded) return
        // Tutors keep the header and background as laid out; only other roles switch between the
        // active and inactive looks.
        if (!liveSessionViewModel.isTutorRoleEnabled()) {
            if (active) {
                binding.closeButton.visibility = View.GONE
                binding.headerTitle.visibility = View.GONE
                binding.headerDivider.visibility = View.GONE
                // Clearing the drawable first drops the rounded-corner background before the flat
                // white colour is set; the inactive branch restores that drawable.
                binding.pollContainer.setBackgroundResource(0)
                binding.pollContainer.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                binding.closeButton.visibility = View.VISIBLE
                binding.headerTitle.visibility = View.VISIBLE
                binding.headerDivider.visibility = View.VISIBLE
                binding.pollContainer.setBackgroundResource(R.drawable.less_rounded_corners)
            }
        }
    }

    private fun onTimerStateChanged(state: PollTimerState) {
        when (state) {
            is PollTimerState.Running -> {
                // Integer division gives whole seconds, so 12,900 ms remaining shows as 12.
                binding.timerTv.text = getString(R.string.time_left_poll, state.remainingMillis / 1000)
                binding.timerTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            }

            is PollTimerState.Finished -> {
                binding.timerTv.text = getString(R.string.time_over_poll)
                binding.timerTv.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_FF4058
                    )
                )
            }
        }
    }

    private fun onOptionSelected(option: OptionData) {
        // While selection is locked, the highlight stays unchanged, but the tapped option is still
        // passed to setPollOption.
        if (!liveSessionViewModel.isSelectionLocked()) {
            adapter.currentList.forEach {
                // Matching is by index, so options with equal indexes are marked together,
                // including two options that both have no index.
                it.selected = it.index == option.index
            }
            // The items are changed in place, so the whole list is redrawn rather than diffed.
            adapter.notifyDataSetChanged()
        }
        liveSessionViewModel.setPollOption(option)
    }

    private fun setListMargins(left: Int, top: Int) {
        // The margins change on the existing params object; the cast throws if the parent does not
        // supply margin params.
        val params = binding.questionTv.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, 0, 0)
    }

    private fun renderPoll(data: CreatedPollData) {
        ViewUtils.hide(binding.noPoll)
        ViewUtils.show(binding.mainLayout)
        // Selectable mode outlines the question and offsets it by 15dp left and 16dp top, while
        // result mode removes both.
        if (adapter.isSelectable) {
            binding.instructionTv.text = getString(R.string.please_select_your_answer)
            binding.questionTv.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_rectangle_filled_white_outline_black_r16
                )
            setListMargins(DpConverter.toPx(15f), DpConverter.toPx(16f))
        } else {
            binding.instructionTv.text = getString(R.string.poll_result)
            binding.questionTv.background = null
            setListMargins(DpConverter.toPx(0f), DpConverter.toPx(0f))
        }
        val question = data.question
        if (question.isNullOrBlank()) {
            ViewUtils.hide(binding.questionTv)
        } else {
            ViewUtils.show(binding.questionTv)
            // question_str is a format pattern that receives the question text.
            binding.questionTv.text = getString(R.string.question_str).format(question)
        }
        binding.optionsRv.adapter = adapter
        // A sorted copy is submitted, with options that have no index first; a null option list
        // submits null, which empties the adapter.
        adapter.submitList(data.optionList?.sortedWith(OptionIndexComparator()))
    }

    /**
     * This touches only the lazily created adapter, so it does not need the view to exist.
     */
    fun setResultMode(enable: Boolean) {
        adapter.setResultMode(enable)
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
        // The adapter outlives this view, so the list lets go of it before the view is dropped.
        binding.optionsRv.adapter = null
        _binding = null
    }
}
