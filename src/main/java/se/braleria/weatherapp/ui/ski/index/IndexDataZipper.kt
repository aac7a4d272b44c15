/*
 * Combines index data with a Unit signal by returning the index data unchanged and dropping the
 * Unit.
 */
package se.braleria.weatherapp.ui.ski.index

import io.reactivex.functions.BiFunction
import se.braleria.weatherapp.data.network.index.IndexData

class IndexDataZipper : BiFunction<IndexData, Unit, IndexData> {
  override fun apply(t1: IndexData, t2: Unit): IndexData {
    return t1
  }
}
