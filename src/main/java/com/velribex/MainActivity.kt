/*
 * Starts the app: inflates the main layout through view binding, sets the toolbar title to the app
 * name, and loads the Converters fragment.
 */
package com.velribex

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velribex.converter.Converters
import com.velribex.databinding.ActivityMainBinding

/**
 * The start: the toolbar, the Converters tool list in fragment_container, and the bottom nav.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.customToolBarLayout.toolbarTitle.text = getString(R.string.app_name)

        // Only a first creation adds the fragment; after recreation the fragment manager restores
        // it, and another replace would throw that restored state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, Converters())
                .commit()
        }
    }
}
