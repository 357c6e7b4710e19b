package com.evraria.module_video.view

import android.content.Context
import xyz.doikki.videocontroller.component.TitleView

/**
 * The player's title bar: dkplayer-ui's TitleView, whose back button (R.id.back) the player binds.
 */
class NewVideoTitleView(context: Context) : TitleView(context)
