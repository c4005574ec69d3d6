/*
 * Writes the tapped option's text into the time header, which holds the filter state, then
 * reapplies all filters through the activity and closes the option panel.
 */
package com.yq.retrive.ui.activity.pic_scan

import android.view.View
import android.widget.TextView
import databinding.PicScannerBinding

class TimeFilterListener(
    private val binding: PicScannerBinding,
    private val activity: PicScannerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.ctvTime.text = (v as TextView).text.toString()
        activity.readFiltersAndApply()
        binding.llFilterPanel.visibility = View.GONE
        binding.llFilterPanel.tag = -1
    }
}
