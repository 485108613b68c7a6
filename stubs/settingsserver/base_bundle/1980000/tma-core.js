// The mini-app runtime's base library, version 1.98.0 (a stand-in: the engine that runs it is not rebuilt).
