/*
 * Shows each course batch as a row with its names, tutor and plural-formatted counts of videos,
 * files and tests, and reports the tapped row's batch to a CourseBatchListener. The adapter holds
 * the very list passed to its constructor, so addBatches and clearBatches also change the caller's
 * list before redrawing all rows.
 */
package app.videostore.courseoverview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.R
import co.classplus.app.data.model.videostore.course.CourseDetailModel.CourseDetailBatchModel

/**
 * Because inflater has a default and comes before courseBatchListener, a caller that omits
 * inflater must pass the listener by name.
 */
class CourseBatchAdapter(private val context: Context, private val batches: ArrayList<CourseDetailBatchModel>,
                         private val inflater: LayoutInflater = LayoutInflater.from(context), private val courseBatchListener: CourseBatchListener) : RecyclerView.Adapter<CourseBatchAdapter.BatchViewHolder>() {
    override fun getItemCount() = batches.size

    /**
     * Appends after the existing rows; call clearBatches first to replace them.
     */
    fun addBatches(batchList: ArrayList<CourseDetailBatchModel>) {
        this.batches.addAll(batchList)
        // Rebinds every row, since no narrower changed range is reported.
        notifyDataSetChanged()
    }

    fun clearBatches() {
        this.batches.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val batch = batches[position]

        with(batch) {
            holder.batchName.text = name
            holder.courseName.text = course
            holder.subjectName.text = subject
            holder.tutorName.text = tutor?.name
            // The count both picks the plural form and fills its placeholder, so 1 gives the
            // singular text and 3 the plural; if resources or the count is null, the text is set
            // to null and the view shows nothing.
            holder.numVideos.text = resources?.videos?.let { context.resources.getQuantityString(R.plurals.x_videos_no, it, it) }
            holder.numFiles.text = resources?.files?.let { context.resources.getQuantityString(R.plurals.x_files_no, it, it) }
            holder.numTests.text = resources?.tests?.let { context.resources.getQuantityString(R.plurals.x_test_no, it, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val view = inflater.inflate(R.layout.item_video_course_overview_batch, parent, false)
        return BatchViewHolder(view)
    }

    inner class BatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val batchName = itemView.findViewById<TextView>(R.id.tv_batch_name)
        val courseName = itemView.findViewById<TextView>(R.id.tv_course_name)
        val subjectName = itemView.findViewById<TextView>(R.id.tv_subject_name)
        val tutorImage = itemView.findViewById<ImageView>(R.id.iv_tutor_dp)
        val tutorName = itemView.findViewById<TextView>(R.id.tv_tutor_name)
        val numVideos = itemView.findViewById<TextView>(R.id.tv_num_videos)
        val numFiles = itemView.findViewById<TextView>(R.id.tv_num_files)
        val numTests = itemView.findViewById<TextView>(R.id.tv_num_tests)

        init {
            itemView.setOnClickListener {
                // A row that is being removed or not yet laid out reports NO_POSITION, and
                // indexing batches with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    courseBatchListener.onBatchClicked(batches[adapterPosition])
            }
        }
    }

    interface CourseBatchListener{
        fun onBatchClicked(batch: CourseDetailBatchModel)
    }

}
