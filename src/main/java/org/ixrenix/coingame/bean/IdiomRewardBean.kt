/*
 * Lists the quiz rewards as enum constants, each pairing a server lottery id with a right-answer
 * count.
 */
package org.ixrenix.coingame.bean

/**
 * The rewards of the idiom quiz: the six milestones (time = right answers needed), their doubled
 * (video) form, and the per-answer reward. id is the game server's lottery drawn for it.
 */
enum class IdiomRewardBean(val id: Int, val time: Int) {
    IDIOM_REWARD_ONE(301, 1),
    IDIOM_REWARD_TWO(302, 10),
    IDIOM_REWARD_THREE(303, 20),
    IDIOM_REWARD_FOUR(304, 30),
    IDIOM_REWARD_FIVE(305, 40),
    IDIOM_REWARD_SIX(306, 50),
    /**
     * Each doubled constant repeats the id and count of its plain one. Only the constant itself,
     * not its id, tells a plain reward from a doubled one.
     */
    IDIOM_REWARD_ONE_DOUBLE(301, 1),
    IDIOM_REWARD_TWO_DOUBLE(302, 10),
    IDIOM_REWARD_THREE_DOUBLE(303, 20),
    IDIOM_REWARD_FOUR_DOUBLE(304, 30),
    IDIOM_REWARD_FIVE_DOUBLE(305, 40),
    IDIOM_REWARD_SIX_DOUBLE(306, 50),
    IDIOM_REWARD_GAME(701, 0),
    IDIOM_REWARD_GAME_DOUBLE(701, 0)
}
