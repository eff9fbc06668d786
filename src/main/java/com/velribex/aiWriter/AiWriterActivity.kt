package com.velribex.aiWriter

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velribex.databinding.ActivityAiWriterBinding

class AiWriterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAiWriterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiWriterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = "AI Writer"
    }
}
