package app.live.session

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.live.polls.ui.PollsFragment
import app.live.session.viewmodel.LiveSessionViewModel
import app.ui.base.BaseActivity
import co.classplus.app.R
import co.classplus.app.ui.base.BasePresenter

/**
 * The live session screen: hosts the poll panel. The user's role comes from [EXTRA_ROLE]
 * ("tutor" or "student"), or else from the stored user type. A panel that asks to be closed is
 * hidden until the next poll; a poll's results switch the panel to result mode.
 */
class LiveSessionActivity : BaseActivity() {

    companion object {
        const val EXTRA_ROLE = "role"
        const val ROLE_TUTOR = "tutor"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_session)
        val role = intent.getStringExtra(EXTRA_ROLE)
        // An explicit extra wins: any value other than "tutor" means student. The stored user type
        // is read only when the extra is missing.
        val isTutor = if (role != null) role == ROLE_TUTOR
        else appComponent.dataManager().getUserType() == BasePresenter.USER_TYPE_TUTOR
        val viewModel = ViewModelProvider(this)[LiveSessionViewModel::class.java]
        viewModel.setTutorRole(isTutor)
        // Added only on first creation; after recreation the fragment manager restores it under
        // the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_session_container, PollsFragment.newInstance(), PollsFragment.TAG)
                .commit()
        }
        // Hides whatever fragment carries the posted tag; an unknown tag does nothing.
        viewModel.statusTag.observe(this) { tag ->
            supportFragmentManager.findFragmentByTag(tag)?.let { supportFragmentManager.beginTransaction().hide(it).commit() }
        }
        // A new poll shows the panel again; a null poll leaves it as it is.
        viewModel.pollLiveData.observe(this) { poll ->
            if (poll != null) supportFragmentManager.beginTransaction().show(pollsFragment()).commit()
        }
        viewModel.resultMode.observe(this) { pollsFragment().setResultMode(it) }
    }

    /**
     * The cast throws when no fragment has this tag.
     */
    private fun pollsFragment() = supportFragmentManager.findFragmentByTag(PollsFragment.TAG) as PollsFragment
}
