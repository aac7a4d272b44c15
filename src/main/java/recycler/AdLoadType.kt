package recycler

// What an ad row does when it is bound next: load its ad, nothing (loaded or idle), or hide.
enum class AdLoadType {
    Load,
    Loaded,
    Hide,
    Idle
}
