/*
 * Holds a start run and the settle, texts and latestToast helpers that the other tests share.
 * start closes its BiliApiStub server when the use block ends, and NATIVE graphics mode is what
 * makes Robolectric draw real pixels into the saved picture.
 */
package com.evraria

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_video.model.BiliVideoViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BiliApiStub
import java.io.File

/**
 * The README's start command: starts the video API stand-in, launches the app's launcher activity,
 * prints the texts it shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() = BiliApiStub().use { api ->
        BiliVideoViewModel.apiHost = api.host
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val root = activity.window.decorView
        println("${activity.title}\n" + texts(root).joinToString("\n"))
        // At 360x640 dp and xhdpi's 2x density the screen is 720x1280 pixels, which the decor view
        // fills.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands in the target folder under the working
        // directory, and that folder must already exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/start.png")
    }
}

/** Lets the work of other threads (the video API, image loading) come back to the main thread. */
fun settle(rounds: Int = 20) = repeat(rounds) {
    // Each round sleeps 50 ms so background work can post, then runs what was posted; the default
    // 20 rounds wait about one second.
    Thread.sleep(50)
    org.robolectric.shadows.ShadowLooper.idleMainLooper()
}

/** The texts of the visible TextViews below a view, in the order they are drawn. */
fun texts(view: View): List<String> = when {
    // Views that are invisible or gone add no text, and neither does anything below them.
    view.visibility != View.VISIBLE -> emptyList()
    // Blank texts are dropped, so an empty label adds nothing.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text of the latest toast, which utilcodex shows in a view of its own. */
fun latestToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }
