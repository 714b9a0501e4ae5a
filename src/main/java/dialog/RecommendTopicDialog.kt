package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.topic.adapter2.TopicDialogAdapter
import com.example.dramerex.R

/**
 * Topics recommended under a topic's detail: a tap opens one. "更多话题" opens the list of all
 * topics, unless the detail was opened from that list (fromAllTopic), which is then one step back.
 */
class RecommendTopicDialog(
    activity: Activity,
    topics: List<TopicInfo>,
    originData: JumpUrlBean,
    fromAllTopic: Boolean
) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_recommend_topic)
        val list = findViewById<RecyclerView>(R.id.rv_recommend_topic)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = TopicDialogAdapter(activity, topics, originData)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        val more = findViewById<TextView>(R.id.tv_more_topic)
        more.visibility = if (fromAllTopic) View.GONE else View.VISIBLE
        more.setOnClickListener {
            dismiss()
            ARouter.getInstance().build("/discovery/toppic")
                .withSerializable("jumpurldata", originData)
                .navigation(activity)
        }
    }
}
