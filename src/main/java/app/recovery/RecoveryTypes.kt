/*
 * Turns a numeric order type code into a display label for the running app. The single getTypeName
 * entry point checks AppInfo.deviceName, and on the first call it fills the shared orderTypes map
 * from one of three tables: one for "com.galletor.data.rec.hd", one for
 * "com.yq.recovery.finger_manager", and a default for every other name. Later calls read that same
 * map whichever branch they enter. The same code can carry different labels across tables.
 */
package app.recovery

import com.yqtech.common.utils.AppInfo

/**
 * Holds no instance members, so callers use the companion through the class name, as
 * RecoveryTypes.getTypeName(code).
 */
abstract class RecoveryTypes{
    companion object lookup {
        // Built on first lookup, with the table that matches the running app
        private lateinit var orderTypes: HashMap<Int,String>

        /**
         * Returns null for any code missing from the map that was built, such as 29 under either
         * named app.
         */
        fun getTypeName(orderType:Int):String?{
            // Compares the whole name exactly, so any other value falls through to the next check.
            if (AppInfo.deviceName == "com.galletor.data.rec.hd"){
                // Fills the map only on the first call, so the table chosen then stays in use for
                // the rest of the process.
                if (!::orderTypes.isInitialized){
                    orderTypes = HashMap()
                    val types = orderTypes

                    // Codes are not consecutive here, so a missing key such as 5 yields null.
                    types[1] = "微信记录恢复"
                    types[2] = "微信好友恢复"
                    types[3] = "手机相册恢复"
                    types[43] = "微信分身恢复"
                    types[6] = "微信账单恢复"
                    types[4] = "原始wxid加好友"
                    types[44] = "微信图片/视频"
                    types[14] = "微信文档恢复"
                    types[40] = "短信记录恢复"
                    types[38] = "通讯录恢复"
                    types[9] ="微信记录全部删除"
                    types[30] = "手机数据迁移"
                    types[27] = "全部恢复功能"
                    types[25] = "微信记录指定删除"
                    types[37]= "数据管家"
                    types[45] = "远程协助"
                }
                // For example, 27 returns "全部恢复功能" from this table, while the default table maps
                // 27 to "超级恢复".
                return orderTypes[orderType]
            }

            // Reached only when the name is not the one checked above.
            if (AppInfo.deviceName == "com.yq.recovery.finger_manager"){
                // This check shares its flag with the other branches, so a map built by an earlier
                // branch is reused here unchanged.
                if (!::orderTypes.isInitialized){
                    orderTypes = HashMap()
                    val types = orderTypes

                    // Codes 33 to 36, 41 and 42 appear only in this table.
                    types[33] = "微信&QQ消息恢复"
                    types[34] = "微信&QQ好友恢复"
                    types[6] = "账单恢复"
                    types[7] = "视频恢复"
                    types[4] = "微信id加好友"
                    types[14] = "文件恢复"
                    types[41] = "语音恢复"
                    types[15] = "苹果微信恢复"
                    types[3] = "图片恢复"
                    types[10] = "图片清除"
                    types[42] = "微信账单清除"
                    types[13] = "音频清除"
                    types[25] = "微信消息定向清除"
                    types[9] = "微信消息清除"
                    types[28]= "苹果超级会员"
                    types[27] = "超级会员"
                    types[26] = "超级清除"
                    types[35] = "普通专家-排队处理"
                    types[36] = "高级专家-加急处理"
                    types[37]= "数据管家"
                    types[45] = "远程协助"
                    // The codes RecoveryHomeFragment (also this app's home) sends that the table above lacks
                    types[1] = "微信聊天恢复"
                    types[2] = "微信好友恢复"
                    types[5] = "微信分身"
                    types[8] = "微信图片恢复"
                    types[11] = "文件清除"
                    types[12] = "视频清除"
                    types[16] = "文件恢复"
                    types[17] = "视频恢复"
                    types[18] = "音频恢复"
                    types[19] = "QQ聊天记录恢复"
                    types[20] = "QQ好友恢复"
                    types[21] = "QQ文件恢复"
                    types[22] = "QQ图片恢复"
                    types[23] = "QQ视频恢复"
                    types[24] = "QQ音频恢复"
                    types[30] = "数据迁移"
                    types[31] = "数据导出"
                    types[32] = "高级工程师"
                }
                return orderTypes[orderType]
            }

            // Any deviceName other than the two named above gets this table, which covers 1 to 32
            // plus 37 and 45.
            if (!::orderTypes.isInitialized){
                orderTypes = HashMap()
                val types = orderTypes

                types[1] = "微信聊天恢复"
                types[2] = "微信好友恢复"
                types[3] = "图片恢复"
                types[4] = "ID加好友"
                types[5] = "微信分身"
                types[6] = "微信账单恢复"
                types[7] = "微信视频恢复"
                types[8] = "微信图片恢复"
                types[9] ="微信清除"
                types[10] = "图片清除"
                types[11] = "文件清除"
                types[12] = "视频清除"
                types[13] = "音频清除"
                types[14] = "微信文档恢复"
                types[15] = "苹果手机恢复"
                types[16] = "文件恢复"
                types[17] = "视频恢复"
                types[18] = "音频恢复"
                types[19] = "QQ聊天记录恢复"
                types[20] = "QQ好友恢复"
                types[21] = "QQ文件恢复"
                types[22] = "QQ图片恢复"
                types[23] = "QQ视频恢复"
                types[24] = "QQ音频恢复"
                types[25] = "微信定向清除"
                types[26] = "手机超级清除"
                types[27] = "超级恢复"
                types[28] = "苹果超级恢复"
                types[29] = "手机超级恢复"
                types[30] = "数据迁移"
                types[31] = "数据导出"
                types[32] = "高级工程师"
                types[37]= "数据管家"
                types[45] = "远程协助"
            }

            // Code 7 returns "微信视频恢复" here. Code 33 returns null because this table lacks it.
            return orderTypes[orderType]
        }
    }
}
