/* Stand-in for the engine's native libraries (libcocosdenshion, liblua, libnicai): empty. */
