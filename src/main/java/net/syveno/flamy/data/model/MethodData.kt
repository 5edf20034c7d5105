/*
 * Holds the fixed catalogue that the Method extensions read: template ids, the method templates,
 * and the ordered milestones whose position is the milestone step. Only cold turkey and slow down
 * are in the methods lookup map.
 */
package net.syveno.flamy.data.model

import net.syveno.flamy.R

class MethodData {

    companion object {

        /**
         * These values are stored as Method.templateId; METHOD_CLEAN has a template but is left
         * out of methods.
         */
        const val METHOD_CLEAN = -1
        const val METHOD_COLD_TURKEY = 0
        const val METHOD_SLOW_DOWN = 1

        /**
         * Pairs of a label string and a float; the second list continues the labels where the
         * first one stops.
         */
        val MILESTONE_1_VALUES = arrayListOf(
            Pair("1", 10.0f),
            Pair("2", 7.0f),
            Pair("3", 5.5f),
            Pair("4", 5.0f)
        )

        val MILESTONE_2_VALUES = arrayListOf(
            Pair("5", 10.0f),
            Pair("6", 8.5f),
            Pair("7", 7.5f),
            Pair("8", 7.0f),
            Pair("9", 6.8f),
            Pair("10", 6.2f),
            Pair("11", 5.9f),
            Pair("12", 5.4f),
            Pair("13", 5.0f),
            Pair("14", 4.8f)
        )


        /**
         * Each entry's position must equal its first constructor argument and the step returned by
         * getMilestoneStep. getMilestonePercentage also reads the entry before the current one, so
         * entries stay in ascending day order. The first entry's null duration counts as zero
         * days.
         */
        val mileStones = arrayListOf(
            Milestone(0, R.string.milestone_1, R.string.milestone_desc_1, 0, null),
            Milestone(1, R.string.milestone_2, R.string.milestone_desc_2, 8, Method.WITHDRAWAL_SYNDROME_DAYS),
            Milestone(2, R.string.milestone_3, R.string.milestone_desc_3, 25, Method.PHYSICAL_DEPENDENCE_DURATION),
            Milestone(3, R.string.milestone_4, R.string.milestone_desc_4, 50, Method.PSYCHICAL_DEPENDENCE_DURATION),
            Milestone(4, R.string.milestone_5, R.string.milestone_desc_5, 100, Method.CANCER_RISC_DURATION)
        )


        /**
         * Builds a new list with milestone first, followed by every element of list; list itself
         * is left unchanged.
         */
        private fun merge(milestone: Milestone, list: ArrayList<Milestone>) = arrayListOf(milestone).also { it.addAll(list) }


        val coldTurkey = MethodTemplate(
            METHOD_COLD_TURKEY,
            R.string.title_method_cold_turkey,
            R.string.sub_method_cold_turkey,
            R.drawable.ic_method_fast
        )


        val slowDown = MethodTemplate(
            METHOD_SLOW_DOWN,
            R.string.title_method_slow_down,
            R.string.sub_method_slow_down,
            R.drawable.ic_method_slow_down
        )

        val clean = MethodTemplate(
            METHOD_CLEAN,
            R.string.title_method_clean,
            R.string.sub_method_clean,
            R.drawable.ic_method_clean
        )


        /**
         * Keys match templateId, so getTemplate resolves through this map.
         */
        val methods = mapOf(METHOD_COLD_TURKEY to coldTurkey, METHOD_SLOW_DOWN to slowDown)

    }


}
