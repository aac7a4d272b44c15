package power

/** The device power state, as PowerRepository reads it from PowerManager; Koin binds PowerRepository to it. */
interface PowerStatusProvider
