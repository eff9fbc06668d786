/*
 * Generates text with AiClient from a typed topic plus choices made on screen: three single-choice
 * card groups set kind, tone and length, and a spinner sets the language. generateText joins these
 * into one prompt, and while the request runs a progress indicator replaces the generate button. A
 * reply opens a dialog with copy, share and close actions, and a failure shows its message in a
 * toast. setupCardGroup fills the three selection fields in onCreate, before any tap can reach
 * generateText.
 */
package com.velribex.aiWriter

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.card.MaterialCardView
import com.velribex.R
import com.velribex.databinding.ActivityAiWriterBinding
import com.velribex.databinding.DialogResultBinding
import com.velribex.loadNativeAd

class AiWriterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAiWriterBinding
    /**
     * Holds the last ad passed back by loadNativeAd, so that onResume can destroy it before asking
     * for a new one.
     */
    private var nativeAd: NativeAd? = null

    // Each group holds the label of its chosen card; setupCardGroup sets the defaults.
    private var selectedType = ""
    private var selectedTone = ""
    private var selectedLength = ""

    // Roughly how many words each length card asks the AI service for.
    private val lengthWords = mapOf("Short" to 80, "Medium" to 200, "Large" to 400)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAiWriterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the bottom navigation-bar inset is padded; the top stays edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { v, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, 0, 0, navBars.bottom)
            insets
        }
        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.ai_writer)
        binding.customToolBarLayout.leftIcon.setImageResource(R.drawable.app_icon_png)
        binding.customToolBarLayout.rightIcon.visibility = View.INVISIBLE

        // The defaults are cardEmail, cardProfessional and cardMedium; setupCardGroup chooses them
        // at once, so the three fields hold real labels before the first tap.
        setupCardGroup(listOf(binding.cardEmail, binding.cardBlog, binding.cardSocial), binding.cardEmail) { selectedType = it }
        setupCardGroup(listOf(binding.cardProfessional, binding.cardCasual, binding.cardFriendly), binding.cardProfessional) { selectedTone = it }
        setupCardGroup(listOf(binding.cardShort, binding.cardMedium, binding.cardLarge), binding.cardMedium) { selectedLength = it }

        // The entries come from the languages array; generateText sends the chosen entry's text
        // unchanged.
        val adapter = ArrayAdapter.createFromResource(this, R.array.languages, R.layout.spinner_item)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.languageSpinner.adapter = adapter

        binding.convertImages.setOnClickListener {
            generateText()
        }
    }

    /**
     * Makes the cards of one group act as a single choice: a tap marks that card as chosen (primary
     * stroke, light fill) and the others as plain, and reports the chosen card's label.
     */
    private fun setupCardGroup(cards: List<MaterialCardView>, default: MaterialCardView, onChosen: (String) -> Unit) {
        // Restyles every card in the group on each choice, so exactly one looks chosen; each
        // card's first child must be the label TextView, or the cast throws.
        fun choose(chosen: MaterialCardView) {
            for (card in cards) {
                val selected = card == chosen
                card.strokeColor = ContextCompat.getColor(this, if (selected) R.color.primary else R.color.divider)
                card.setCardBackgroundColor(ContextCompat.getColor(this, if (selected) R.color.primary_light else R.color.white))
                (card.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(this, if (selected) R.color.primary else R.color.text_primary))
            }
            // The reported label is the card's displayed text; for the length group it is also the
            // key looked up in lengthWords.
            onChosen((chosen.getChildAt(0) as TextView).text.toString())
        }
        cards.forEach { card -> card.setOnClickListener { choose(card) } }
        choose(default)
    }

    private fun generateText() {
        val prompt = binding.etPrompt.text.toString().trim()
        // A topic that is empty after trimming sends no request.
        if (prompt.isEmpty()) {
            Toast.makeText(this, "Please enter a prompt", Toast.LENGTH_SHORT).show()
            return
        }
        val language = binding.languageSpinner.selectedItem.toString()
        // With the Medium card chosen, the length line reads "Length: Medium (about 200 words)"; a
        // label missing from lengthWords prints "about null words".
        val request = "Write the text described below.\n" +
            "Kind: $selectedType\n" +
            "Tone: $selectedTone\n" +
            "Length: $selectedLength (about ${lengthWords[selectedLength]} words)\n" +
            "Language: $language\n" +
            "Topic: $prompt"

        // Hiding the button while the request runs keeps a second request from starting until
        // resetProgress brings it back.
        binding.aiProgress.visibility = View.VISIBLE
        binding.convertImages.visibility = View.GONE
        // AiClient posts both callbacks to the main thread, so each can touch views directly; both
        // undo the progress state first.
        AiClient.generate(request, onSuccess = { text ->
            resetProgress()
            showResultDialog(text)
        }, onError = { message ->
            resetProgress()
            Toast.makeText(this, "AI request failed: $message", Toast.LENGTH_LONG).show()
        })
    }

    private fun resetProgress() {
        binding.aiProgress.visibility = View.GONE
        binding.convertImages.visibility = View.VISIBLE
    }

    private fun showResultDialog(text: String) {
        // A screen closed while the request ran shows no dialog; its window is gone.
        if (isDestroyed) return
        // A new dialog is built for every result, with its own copy, share and close handlers
        // bound to this text.
        val dialog = Dialog(this)
        val dialogBinding = DialogResultBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // The transparent window lets the layout's own background shape show, and the width fills
        // the screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogBinding.tvResult.text = text

        dialogBinding.btnCopy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the full generated text under the "AI text" label.
            clipboard.setPrimaryClip(ClipData.newPlainText("AI text", text))
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show()
        }
        dialogBinding.btnShare.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // The chooser asks every time, even when a default app for plain text is set.
            startActivity(Intent.createChooser(shareIntent, "Share text via"))
        }
        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Every resume destroys the ad held so far and requests a fresh one into native_ad_frame.
        nativeAd?.destroy()
        loadNativeAd(this, binding.nativeAdFrame) { nativeAd = it }
    }
}
