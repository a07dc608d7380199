/*
 * Drives one scripted session: launch builds the intent, then each step finds a view, acts on it,
 * drains the main looper with idle and calls report, which prints texts through dump and saves a
 * screenshot. roots supplies the activity window plus any showing dialog, and both find and report
 * work over that list. toastsSeen carries over between reports, so each toast is printed once.
 */
package app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.backend.BackendStub
import app.live.channel.LiveClassChannel
import co.classplus.app.data.model.antmedia.CreatedPollData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app for a person: the backend stand-in with its seed, the sign-in stand-in (as a tutor
 * with -Dlaunch.tutor=true), the live-class stand-in with the seed's poll, the LAUNCHER screen (or
 * -Dlaunch.activity with -Dlaunch.extras=key=value,...), then each of -Dlaunch.steps
 * ("click:TEXT;type:HINT=VALUE;rate:N;wait:SECONDS"), printing the visible texts and any toast shown
 * and saving target/launch-N.png after each, and the result once the screen finishes. Excluded from
 * the normal test run; see README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    /**
     * The property is read when the test instance is built, before the rule's before runs, so it
     * must be set when the run starts.
     */
    @get:Rule
    val backendRule = BackendRule(asTutor = System.getProperty("launch.tutor") == "true")

    /**
     * Toasts already printed; report compares this with Robolectric's shown-toast count to print
     * only a toast that appeared since the previous report.
     */
    private var toastsSeen = 0

    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Deserialises the livePoll entry of the backend's state into CreatedPollData and posts it
        // before any activity starts.
        LiveClassChannel.postPoll(BackendStub.gson.fromJson(backendRule.backend.state["livePoll"], CreatedPollData::class.java))
        val screen = System.getProperty("launch.activity", "")
        // An empty launch.activity uses the package's launcher intent, and the !! ends the run if
        // there is none; otherwise the value is used as a class name inside the app's package.
        val intent = if (screen.isEmpty()) context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        else Intent().setComponent(ComponentName(context.packageName, screen))
        // Entries without '=' are dropped, and limit 2 keeps any later '=' in the value, so a=b=c
        // gives key a and value b=c.
        System.getProperty("launch.extras", "").split(',').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                // The type comes from the text: 5 becomes an Int extra, true or false a Boolean,
                // anything else a String.
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        // Blank steps, such as one after a trailing ';', are dropped before numbering, so
        // screenshots run from launch-1 without gaps.
        val steps = System.getProperty("launch.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        val outDir = File(System.getProperty("launch.out", "target"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                report(activity, 0, outDir)
                steps.forEachIndexed { i, step ->
                    println("== $step")
                    val (verb, arg) = step.split(':', limit = 2)
                    when (verb) {
                        "click" -> clickable(find(activity) { it is TextView && it.text.toString() == arg }).performClick()
                        "type" -> {
                            // Matches the EditText whose hint equals the part of arg before '=',
                            // so type:Name=abc puts abc into the field hinted Name.
                            val field = find(activity) { it is EditText && it.hint != null && arg.startsWith("${it.hint}=") } as EditText
                            field.setText(arg.removePrefix("${field.hint}="))
                        }
                        "rate" -> (find(activity) { it is RatingBar } as RatingBar).rating = arg.toFloat()
                        "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(arg.toLong()))
                        else -> error("unknown step '$step'")
                    }
                    idle()
                    report(activity, i + 1, outDir)
                    // The first step that finishes the activity prints its result and ends the
                    // run; later steps are skipped.
                    if (activity.isFinishing) {
                        val result = shadowOf(activity).resultIntent?.extras
                        // Array extras are turned into lists so their elements print rather than
                        // an array reference.
                        val extras = result?.keySet()?.joinToString { key ->
                            "$key=${result.get(key).let { if (it is Array<*>) it.toList() else it }}"
                        }
                        println("== finished: result code ${shadowOf(activity).resultCode}, extras: $extras")
                        return@onActivity
                    }
                }
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun roots(activity: Activity): List<View> {
        val dialog = ShadowDialog.getLatestDialog()
        return listOfNotNull(activity.window.decorView, dialog?.takeIf { it.isShowing }?.window?.decorView)
    }

    /**
     * Searches roots in reverse, so a showing dialog is tried before the window beneath it.
     */
    private fun find(activity: Activity, match: (View) -> Boolean): View =
        roots(activity).reversed().firstNotNullOfOrNull { find(it, match) } ?: error("no visible view for this step")

    private fun find(v: View, match: (View) -> Boolean): View? {
        // A view that is not visible hides its whole subtree, so neither it nor any child can
        // match.
        if (v.visibility != View.VISIBLE) return null
        if (match(v)) return v
        // Depth first in child order, so among several matching views the first one in the tree
        // wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun report(activity: Activity, step: Int, outDir: File) {
        println("== screen $step: ${activity.javaClass.name}")
        roots(activity).forEach { dump(it) }
        if (ShadowToast.shownToastCount() > toastsSeen) println("   [Toast] ${ShadowToast.getTextOfLatestToast()}")
        toastsSeen = ShadowToast.shownToastCount()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // Each dialog root is drawn over a half-transparent black wash, dimming the activity
        // beneath it in the saved image.
        roots(activity).drop(1).forEach { canvas.drawColor(Color.argb(0x80, 0, 0, 0)); it.draw(canvas) }
        outDir.mkdirs()
        val png = File(outDir, "launch-$step.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${png.absolutePath}")
    }

    private fun dump(v: View) {
        if (v.visibility != View.VISIBLE) return
        // Empty EditTexts are still printed so their hints show, since type steps match on hints;
        // other empty text views are skipped.
        if (v is TextView && (v.text.isNotEmpty() || v is EditText)) {
            val label = if (v is EditText) "EditText hint=${v.hint}" else v.javaClass.simpleName
            println("   [$label] ${v.text}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i))
    }

    private fun clickable(v: View): View {
        var cur: View? = v
        while (cur != null) {
            // Climbs to the nearest clickable ancestor, because the matched text may sit inside a
            // clickable container; with none, the view itself is clicked.
            if (cur.isClickable) return cur
            cur = cur.parent as? View
        }
        return v
    }
}
