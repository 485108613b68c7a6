package app.sandbox.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The runtime's own screen for chooseImage and chooseVideo, started over the activity the mini-app
 * shows on: it asks the phone's picker or camera (the intent it was started with) for a result,
 * hands the result to the request that waits for it, and goes. As it takes the result itself, the
 * pickers answer over any of the host's activities, whatever they do with their own results.
 */
class ChooseMediaActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = intent.getIntExtra(EXTRA_REQUEST, 0)
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            waiting.remove(request)?.invoke(result)
            finish()
        }
        if (savedInstanceState == null) {
            launcher.launch(intent.getParcelableExtra(Intent.EXTRA_INTENT))
        }
    }

    companion object {
        private const val EXTRA_REQUEST = "choose_media_request"
        private val requests = AtomicInteger()
        private val waiting = ConcurrentHashMap<Int, (ActivityResult) -> Unit>()

        /** Starts the screen over activity to ask for intent; onResult gets the result. */
        fun ask(activity: Activity, intent: Intent, onResult: (ActivityResult) -> Unit) {
            val request = requests.incrementAndGet()
            waiting[request] = onResult
            activity.startActivity(Intent(activity, ChooseMediaActivity::class.java)
                .putExtra(EXTRA_REQUEST, request).putExtra(Intent.EXTRA_INTENT, intent))
        }
    }
}
