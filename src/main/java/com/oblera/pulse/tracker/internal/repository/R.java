package com.oblera.pulse.tracker.internal.repository;

public final class R {
  private R() {
  }
}
