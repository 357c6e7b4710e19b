/*
 * Builds a screen with three cards that each open TikuActivity on a fixed web page, plus a
 * vertical list of videos shown through ActiveVideoAdapter02. All setup happens once in initView:
 * click handlers first, then the RecyclerView's layout manager and adapter, then the data load.
 * The videos come from the list imported as base_video_list_10 and are reshuffled every time the
 * view is created.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.activity.TikuActivity
import com.evraria.module_main.adapter.ActiveVideoAdapter02
import com.evraria.module_main.data.base_video_list_10
import com.evraria.module_main.databinding.FragmentMainThreeBinding

class MainThreeFragment : BaseViewModelFragment<FragmentMainThreeBinding, BaseViewModel>() {

    /**
     * Created on first access, which happens in initView, and then kept for as long as this
     * fragment instance lives.
     */
    private val videoAdapter by lazy { ActiveVideoAdapter02("刷题技巧") }

    override fun createViewBinding(): FragmentMainThreeBinding =
        FragmentMainThreeBinding.inflate(layoutInflater)

    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun initView(view: View) {
        binding.cardItem01.setOnFastClickListener {
            // All three cards send the same extra keys and the same web_tag, and differ only in
            // web_url and web_title.
            startActivity(
                Intent(requireContext(), TikuActivity::class.java)
                    .putExtra("web_url", "https://www.tihai5.com/sj/600024dgdm/")
                    .putExtra("web_tag", "题库")
                    .putExtra("web_title", "物理题库")
            )
        }

        binding.cardItem02.setOnFastClickListener {
            startActivity(
                Intent(requireContext(), TikuActivity::class.java)
                    .putExtra("web_url", "https://www.tihai5.com/sj/608219bnvk/")
                    .putExtra("web_tag", "题库")
                    .putExtra("web_title", "化学题库")
            )
        }

        binding.cardItem03.setOnFastClickListener {
            startActivity(
                Intent(requireContext(), TikuActivity::class.java)
                    .putExtra("web_url", "https://www.tihai5.com/sj/607649tbtk/")
                    .putExtra("web_tag", "题库")
                    .putExtra("web_title", "生物题库")
            )
        }

        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = videoAdapter
        // shuffled() returns a new list, so the shared source keeps its order, and take(20) caps
        // the count: 35 entries give 20 random ones, while 12 entries give all 12 in random order.
        videoAdapter.refreshData(
            base_video_list_10.shuffled().take(20).toMutableList()
        )
    }
}
