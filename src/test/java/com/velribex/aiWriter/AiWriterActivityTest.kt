package com.velribex.aiWriter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.velribex.R
import com.velribex.downServiceUrl
import com.velribex.idleUntil
import com.velribex.host.AiService

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiWriterActivityTest {

    private val service = AiService()
    private val activity = Robolectric.buildActivity(AiWriterActivity::class.java).setup().get()

    @Before
    fun pointAtService() {
        AiClient.baseUrl = service.url
    }

    @After
    fun stopService() = service.close()

    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    private fun stroke(id: Int) = activity.findViewById<MaterialCardView>(id).strokeColor

    @Test
    fun writesWhatWasChosenThenCopiesAndShares() {
        val primary = ContextCompat.getColor(activity, R.color.primary)
        assertEquals(listOf(primary, primary, primary), listOf(R.id.cardEmail, R.id.cardProfessional, R.id.cardMedium).map(::stroke))
        activity.findViewById<EditText>(R.id.etPrompt).setText("a picnic by the lake")
        click(R.id.cardBlog); click(R.id.cardCasual); click(R.id.cardLarge)
        activity.findViewById<Spinner>(R.id.languageSpinner).setSelection(2)
        assertEquals(listOf(primary, primary, primary), listOf(R.id.cardBlog, R.id.cardCasual, R.id.cardLarge).map(::stroke))
        assertFalse(stroke(R.id.cardEmail) == primary)

        click(R.id.convertImages)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aiProgress).visibility)
        idleUntil("the screen") { ShadowDialog.getLatestDialog() != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aiProgress).visibility)
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tvResult).text.toString()
        // A blog under its title, in the casual voice, large (about 400 words), in French.
        assertTrue(text, text.startsWith("A picnic by the lake\n\n"))
        assertTrue(text, "honestly" in text && text.endsWith("(Written in French)"))
        assertTrue(text.split(Regex("\\s+")).size >= 400)

        dialog.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        dialog.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals(text, shared.getStringExtra(Intent.EXTRA_TEXT))

        dialog.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyPromptAndServiceDownGiveToasts() {
        click(R.id.convertImages)
        assertEquals("Please enter a prompt", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aiProgress).visibility)

        AiClient.baseUrl = downServiceUrl()
        activity.findViewById<EditText>(R.id.etPrompt).setText("quarterly results")
        click(R.id.convertImages)
        idleUntil("the screen") { ShadowToast.getTextOfLatestToast().startsWith("AI request failed") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aiProgress).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.convertImages).visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
