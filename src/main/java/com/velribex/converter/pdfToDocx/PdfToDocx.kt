package com.velribex.converter.pdfToDocx

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velribex.databinding.ActivityPdfToDocxBinding

class PdfToDocx : AppCompatActivity() {

    private lateinit var binding: ActivityPdfToDocxBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfToDocxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = "PDF to DOCX"
    }
}
