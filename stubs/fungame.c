/* Stand-in for the game's native library, which the activity loads before it starts. */
