var portalVersion = "20240501";
