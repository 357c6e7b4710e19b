/*
 * Gson shape of the episode list answer; each entry's cid is what the stream request needs.
 */
package com.evraria.module_video.entity

/**
 * The video API's episode list: GET x/player/pagelist?bvid=...
 */
class VideoPageListData {
    var code = 0
    var data: List<DataBean> = emptyList()

    class DataBean {
        var cid = 0L
        var page = 0
        var part = ""
        var duration = 0
    }
}
