/*
 * Shows a list of alerts in a RecyclerView, one item_area_warning row per alert with its severity
 * label, heading and a description line. setItems replaces the whole list and redraws every row
 * without computing a diff. Each holder looks up its three text views once, when it is created,
 * and rebinds them for each position.
 */
package warnings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.warnings.Alert

/** The warnings of an area, one row a warning: its severity, heading and description. */
class AreaWarningsAdapter : RecyclerView.Adapter<AreaWarningsAdapter.AlertViewHolder>() {

    private var items: List<Alert> = emptyList()

    fun setItems(items: List<Alert>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AlertViewHolder.create(parent)

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) = holder.bind(items[position])

    class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val severity: TextView = view.requireViewById(R.id.area_warning_severity)
        private val heading: TextView = view.requireViewById(R.id.area_warning_heading)
        private val description: TextView = view.requireViewById(R.id.area_warning_description)

        fun bind(alert: Alert) {
            severity.text = alert.severityLabel
            heading.text = alert.heading
            // Joins area and description with ": " and drops whichever is null, so area A with
            // description B shows "A: B", area A alone shows "A", and both null shows an empty
            // text.
            description.text = listOfNotNull(alert.area, alert.description).joinToString(": ")
        }

        companion object {
            fun create(parent: ViewGroup) =
                AlertViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_area_warning, parent, false))
        }
    }
}
