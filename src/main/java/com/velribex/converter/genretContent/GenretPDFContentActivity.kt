package com.velribex.converter.genretContent

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velribex.databinding.ActivityGenretPdfcontentBinding

class GenretPDFContentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGenretPdfcontentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGenretPdfcontentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = "AI to PDF"
    }
}
