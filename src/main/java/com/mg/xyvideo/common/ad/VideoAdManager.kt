/*
 * Holds the counters and settings that decide when a front (pre-roll) or mid-roll video ad is due,
 * plus the ad list for each kind. Callers bump a counter with addFrontAdCount or addMidAdCount,
 * ask isFrontAdDue or isMidAdDue, and clear it with resetFrontAdCount or resetMidAdCount. Counters
 * change only while their interval is above DISABLED. getAdsByType returns the list for type 0 or
 * 1, and two private helpers pick ads at random, weighted by each record's optionValue.
 */
package com.mg.xyvideo.common.ad

import android.support.annotation.CheckResult
import android.support.annotation.IntRange
import com.mg.xyvideo.module.common.data.ADRec25
import java.util.Random

/**
 * Description 广告展示规则统一管理器 - 前置，中插
 */
object VideoAdManager {
    /**
     * Marks an interval or position as unset; runIfPositive and the due checks compare against it.
     */
    const val DISABLED = -1

    var frontAdInterval = DISABLED

    // 中插配置
    var midAdInterval = DISABLED
    var midAdPosition = DISABLED

    // 前贴相关
    // 当前请求的前贴数量
    private var frontAdCounter = 0

    // 当前请求的中插数量
    private var midAdCounter = 0

    // 前贴广告集合
    var frontAdList: List<ADRec25> = ArrayList()

    // 中插广告集合
    var midAdList: List<ADRec25> = ArrayList()

    //前贴是否播放过广告了
    var isFrontAdShown = false

    //中贴是否播放过广告了
    var isMidAdShown = false

    /**
     * 更新前贴数量
     */
    fun addFrontAdCount() {
        runIfPositive(frontAdInterval) { frontAdCounter++ }
    }


    /**
     * 更新中插数量
     */
    fun addMidAdCount() {
        runIfPositive(midAdInterval) { midAdCounter++ }
    }

    /**
     * 更新前贴数量
     */
    fun resetFrontAdCount() {
        runIfPositive(frontAdInterval) { frontAdCounter = 0 }
    }


    /**
     * 更新中插数量
     */
    fun resetMidAdCount() {
        runIfPositive(midAdInterval) { midAdCounter = 0 }
    }

    /**
     * 判断前贴广告是否满足条件需要播放
     */
    fun isFrontAdDue(): Boolean {
        // With interval 3 the front ad is due once the counter reaches 2; interval 0 gives -1, so
        // it is due on every call.
        return frontAdInterval != DISABLED && frontAdCounter >= frontAdInterval - 1
    }

    /**
     * 判断中插广告是否满足条件需要播放
     */
    fun isMidAdDue(@IntRange(from = 0L, to = 100L) position: Int): Boolean {
        // Needs counter >= interval and the exact configured position: with interval 3 and
        // position 50, it is true at counter 3 or more only when called with 50.
        return midAdInterval != DISABLED && midAdPosition != DISABLED && midAdCounter > midAdInterval - 1 && position == midAdPosition
    }

    /**
     * 检索广告队里
     */
    @CheckResult
    fun getAdsByType(type: Int): List<ADRec25>? {
        return findAdListByType(type)
    }

    /**
     * 查找指定类型的Ad集合
     */
    private fun findAdListByType(type: Int): List<ADRec25>? {
        // Types other than 0 and 1, and empty lists, both return null, so callers get a single
        // value for nothing to show.
        return when (type) {
            0 -> frontAdList
            1 -> midAdList
            else -> null
        }.let { if (it.isNullOrEmpty()) null else it }
    }

    private fun pickWeightedAd(list: List<ADRec25>?): List<ADRec25> {
        val filteredList = ArrayList<ADRec25>()
        if (list.isNullOrEmpty()) {
            return filteredList
        }
        var totalWeight = 0
        for (rec in list) {
            // optionValue is the weight and must be non-null on every record, or !! throws.
            totalWeight += rec.optionValue!!.toInt()
        }
        // If the total weight is not positive, the whole list is returned rather than a single
        // pick.
        if (totalWeight <= 0) {
            return list
        }
        // 生成一个随机数。
        val random: Int = Random().nextInt(totalWeight) + 1
        // 遍历集合，找到随机数所在的对象。
        var weightSum = 0
        // random is in 1..totalWeight, and the first record whose running sum reaches it wins:
        // weights 2 and 3 give a total of 5, so 1 or 2 picks the first and 3 to 5 the second.
        for (rec in list) {
            weightSum += rec.optionValue!!.toInt()
            if (random <= weightSum) {
                // 如果找到随机数所在的对象，返回该对象。
                filteredList.add(rec)
                break
            }
        }
        return filteredList
    }

    /**
     * 1个或者多个，带权重的广告
     */
    private fun pickWeightedAds(list: List<ADRec25>, count: Int = 1): List<ADRec25> {
        // Works on a copy so that picked and zero-weight entries can be removed without touching
        // the caller's list; no ad is picked twice.
        val duplicatedList = ArrayList<ADRec25>()
        duplicatedList.addAll(list)
        val filteredList = ArrayList<ADRec25>()
        for (c in 1..count) {
            if (duplicatedList.isEmpty()) {
                break
            }
            // 计算集合中所有对象的权重总和。
            var totalWeight = 0
            for (rec in duplicatedList) {
                totalWeight += rec.optionValue!!.toInt()
            }
            // 生成一个随机数。
            val random: Double = Math.random() * totalWeight

            // 遍历集合，找到随机数所在的对象。
            var weightSum = 0
            var i = 0
            // random is in [0, totalWeight) and a record wins when the running sum passes it. With
            // weights 1, 0, 3 and random 2.5, sum 1 misses, the 0 entry is removed and sum 4 picks
            // the third.
            while (i < duplicatedList.size) {
                val rec = duplicatedList[i]
                // 跳过断网重新加载回来的频控为0的广告
                if (rec.optionValue!!.toInt() == 0) {
                    // 移除后当前下标已指向下一个元素
                    duplicatedList.removeAt(i)
                    // i is not advanced because removeAt shifted the next entry into slot i.
                    continue
                }
                weightSum += rec.optionValue!!.toInt()
                if (random < weightSum) {
                    filteredList.add(rec)
                    // Removing the winner keeps it out of later rounds, and the next round sums
                    // only the remaining weights.
                    duplicatedList.removeAt(i)
                    break
                }
                i++
            }
        }
        return filteredList
    }

    private fun runIfPositive(interval: Int, function: () -> Unit) {
        // Any interval above -1 runs the action, so an interval of 0 still counts and resets.
        if (interval > DISABLED) {
            function()
        }
    }
}
