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
 * ("tutor" or "student"), or else from the stored user type.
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
        val isTutor = if (role != null) role == ROLE_TUTOR
        else appComponent.dataManager().getUserType() == BasePresenter.USER_TYPE_TUTOR
        ViewModelProvider(this)[LiveSessionViewModel::class.java].setTutorRole(isTutor)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_session_container, PollsFragment.newInstance(), PollsFragment.TAG)
                .commit()
        }
    }
}
