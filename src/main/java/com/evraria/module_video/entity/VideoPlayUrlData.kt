/*
 * Gson shape of one episode's stream answer; code 0 means success, and durl lists the stream URLs.
 */
package com.evraria.module_video.entity

/**
 * The video API's stream of one episode: GET x/player/playurl?bvid=...&cid=...
 */
class VideoPlayUrlData {
    var code = 0
    var data = DataBean()

    class DataBean {
        var durl: List<DurlBean> = emptyList()
    }

    class DurlBean {
        var url = ""
    }
}
