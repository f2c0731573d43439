/* Stand-in for the OpenAL library the game loads before its engine: it holds nothing. */
