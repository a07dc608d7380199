package app.ui.grow.posters

import android.os.Bundle
import app.ui.base.BaseActivity
import co.classplus.app.R

/**
 * The marketing posters screen: hosts [PostersFragment] for the tag in [EXTRA_TAG_ID] (-1, or no
 * extra, for the first tag).
 */
class PostersActivity : BaseActivity() {

    companion object {
        const val EXTRA_TAG_ID = "tagId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posters)
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it again would drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.posters_container, PostersFragment.newInstance(intent.getIntExtra(EXTRA_TAG_ID, -1)))
                .commit()
        }
    }
}
