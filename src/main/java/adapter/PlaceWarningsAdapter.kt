/*
 * Shows a place's warnings in a RecyclerView. setData stores the data and the go-to flag, then
 * redraws every row. The row count and each row's type come from the alert count, and binding
 * fills only the alert rows. Until setData is called there are no rows at all, not even the go-to
 * row.
 */
package adapter

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.warnings.PlaceWarningsData
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import warnings.AreaWarningsAdapter.AlertViewHolder

/**
 * A place's warnings, one row a warning (a line saying there are none when so), and, when asked for, a last row that
 * goes to all warnings.
 */
class PlaceWarningsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: PlaceWarningsData? = null
    private var showGoToItem = false

    fun setData(data: PlaceWarningsData, showGoToItem: Boolean) {
        this.data = data
        this.showGoToItem = showGoToItem
        notifyDataSetChanged()
    }

    /**
     * Zero when there is no data yet or when the data's alert list is null.
     */
    private val alertCount get() = data?.alerts?.size ?: 0

    /**
     * With data but no alerts this is 1, which leaves room for the single "none" row; 3 alerts
     * give 3, and 0 alerts give 1.
     */
    private val rowsBeforeGoTo get() = if (data == null) 0 else maxOf(alertCount, 1)

    /**
     * The go-to row is added only once data exists: 3 alerts with the go-to row give 4 rows, and 0
     * alerts with it give 2 (the none row, then the go-to row).
     */
    override fun getItemCount() = rowsBeforeGoTo + if (showGoToItem && data != null) 1 else 0

    /**
     * Alert rows come first. With no alerts, position 0 falls to TYPE_NONE, and anything past
     * rowsBeforeGoTo is the go-to row.
     */
    override fun getItemViewType(position: Int) = when {
        position < alertCount -> TYPE_ALERT
        position < rowsBeforeGoTo -> TYPE_NONE
        else -> TYPE_GO_TO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_ALERT -> AlertViewHolder.create(parent)
        TYPE_NONE -> object : RecyclerView.ViewHolder(TextView(parent.context).apply { setText(R.string.warnings_none_today) }) {}
        else -> object : RecyclerView.ViewHolder(Button(parent.context).apply {
            setText(R.string.warnings_go_to_all)
            setOnClickListener { WarningsIndexLaunchArgs().launch(it.context) }
        }) {}
    }

    /**
     * Only alert holders need binding, because the none and go-to views get their text when they
     * are created. The position indexes the alerts directly because alert rows start at 0.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlertViewHolder) holder.bind(data!!.alerts[position])
    }

    private companion object {
        const val TYPE_ALERT = 0
        const val TYPE_NONE = 1
        const val TYPE_GO_TO = 2
    }
}
