/*
 * Holds one value built from the ViewModel class, passed when view model scopes are created.
 */
package koin.viewmodel

import androidx.lifecycle.ViewModel
import tokens.d_2

object ViewModelQualifierHolder {
    val viewModelQualifier = d_2(ViewModel::class)
}
