package app.ui.dialog

import app.sandbox.api.bridge.ui.dialog.widget.ButtonItem
import app.sandbox.api.bridge.ui.dialog.widget.DialogConfig
import app.sandbox.api.bridge.ui.dialog.widget.DialogFactory
import app.sandbox.api.bridge.ui.dialog.widget.TextItem
import app.sandbox.api.bridge.ui.dialog.widget.TipContent

/** The guide dialog's parts under the names the APK guide gives them. */
typealias GuideDialogBuilder = DialogConfig
typealias ViewBuilder = ButtonItem
typealias ContentViewBuilder = TipContent
typealias TextButtonProps = TextItem
typealias GuideDialog = DialogFactory
